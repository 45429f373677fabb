/*
 * Performs sliding-tile moves on a 16-cell Puzzle7 board laid out as four rows of four ids, where
 * the cell whose Integer tag is 15 is the empty one. mover_2 checks the touched cell's neighbours
 * up, left, right and down, in that order, and takes the first empty one. The chosen drag helper
 * acts only on ACTION_DOWN, so a touch is enough and the swipe direction plays no part. colocar
 * then copies the piece's image and tag into the empty cell, marks the touched cell empty, and
 * calls Puzzle7.finalizar. No view changes position: only images and tags move between cells.
 */
package com.norlara.unblockslider;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

//coloca todas las fichas a mover
class MoverFichas7 {
    /**
     * Board owner whose mThumbIds, nivel_7 and finalizar are used directly.
     */
    private final Puzzle7 puzzle7;

    MoverFichas7(Puzzle7 puzzle7) {
        this.puzzle7 = puzzle7;
    }

    /**
     * The touched view's id must equal its index in mThumbIds, and each case lists that cell's
     * neighbours; for example, id 5 checks 1, 4, 6 and 9. All tags must be Integers or the casts
     * throw. Ids outside 0–15 do nothing.
     */
    void mover_2(View view, MotionEvent event) {
        switch (view.getId()) {
            case 0:
                if ((Integer) puzzle7.mThumbIds[1].getTag() == 15) {
                    drag_right(event, view, 1);
                } else if ((Integer) puzzle7.mThumbIds[4].getTag() == 15) {
                    drag_down(event, view, 4);
                }
                break;
            case 1:
                if ((Integer) puzzle7.mThumbIds[0].getTag() == 15) {
                    drag_left(event, view, 0);
                } else if ((Integer) puzzle7.mThumbIds[2].getTag() == 15) {
                    drag_right(event, view, 2);
                } else if ((Integer) puzzle7.mThumbIds[5].getTag() == 15) {
                    drag_down(event, view, 5);
                }
                break;
            case 2:
                if ((Integer) puzzle7.mThumbIds[1].getTag() == 15) {
                    drag_left(event, view, 1);
                } else if ((Integer) puzzle7.mThumbIds[3].getTag() == 15) {
                    drag_right(event, view, 3);
                } else if ((Integer) puzzle7.mThumbIds[6].getTag() == 15) {
                    drag_down(event, view, 6);
                }
                break;
            case 3:
                if ((Integer) puzzle7.mThumbIds[2].getTag() == 15) {
                    drag_left(event, view, 2);
                } else if ((Integer) puzzle7.mThumbIds[7].getTag() == 15) {
                    drag_down(event, view, 7);
                }
                break;
            case 4:
                if ((Integer) puzzle7.mThumbIds[0].getTag() == 15) {
                    drag_up(event, view, 0);
                } else if ((Integer) puzzle7.mThumbIds[5].getTag() == 15) {
                    drag_right(event, view, 5);
                } else if ((Integer) puzzle7.mThumbIds[8].getTag() == 15) {
                    drag_down(event, view, 8);
                }
                break;
            case 5:
                if ((Integer) puzzle7.mThumbIds[1].getTag() == 15) {
                    drag_up(event, view, 1);
                } else if ((Integer) puzzle7.mThumbIds[4].getTag() == 15) {
                    drag_left(event, view, 4);
                } else if ((Integer) puzzle7.mThumbIds[6].getTag() == 15) {
                    drag_right(event, view, 6);
                } else if ((Integer) puzzle7.mThumbIds[9].getTag() == 15) {
                    drag_down(event, view, 9);
                }
                break;
            case 6:
                if ((Integer) puzzle7.mThumbIds[2].getTag() == 15) {
                    drag_up(event, view, 2);
                } else if ((Integer) puzzle7.mThumbIds[5].getTag() == 15) {
                    drag_left(event, view, 5);
                } else if ((Integer) puzzle7.mThumbIds[7].getTag() == 15) {
                    drag_right(event, view, 7);
                } else if ((Integer) puzzle7.mThumbIds[10].getTag() == 15) {
                    drag_down(event, view, 10);
                }
                break;
            case 7:
                if ((Integer) puzzle7.mThumbIds[3].getTag() == 15) {
                    drag_up(event, view, 3);
                } else if ((Integer) puzzle7.mThumbIds[6].getTag() == 15) {
                    drag_left(event, view, 6);
                } else if ((Integer) puzzle7.mThumbIds[11].getTag() == 15) {
                    drag_down(event, view, 11);
                }
                break;
            case 8:
                if ((Integer) puzzle7.mThumbIds[4].getTag() == 15) {
                    drag_up(event, view, 4);
                } else if ((Integer) puzzle7.mThumbIds[9].getTag() == 15) {
                    drag_right(event, view, 9);
                } else if ((Integer) puzzle7.mThumbIds[12].getTag() == 15) {
                    drag_down(event, view, 12);
                }
                break;
            case 9:
                if ((Integer) puzzle7.mThumbIds[5].getTag() == 15) {
                    drag_up(event, view, 5);
                } else if ((Integer) puzzle7.mThumbIds[8].getTag() == 15) {
                    drag_left(event, view, 8);
                } else if ((Integer) puzzle7.mThumbIds[10].getTag() == 15) {
                    drag_right(event, view, 10);
                } else if ((Integer) puzzle7.mThumbIds[13].getTag() == 15) {
                    drag_down(event, view, 13);
                }
                break;
            case 10:
                if ((Integer) puzzle7.mThumbIds[6].getTag() == 15) {
                    drag_up(event, view, 6);
                } else if ((Integer) puzzle7.mThumbIds[9].getTag() == 15) {
                    drag_left(event, view, 9);
                } else if ((Integer) puzzle7.mThumbIds[11].getTag() == 15) {
                    drag_right(event, view, 11);
                } else if ((Integer) puzzle7.mThumbIds[14].getTag() == 15) {
                    drag_down(event, view, 14);
                }
                break;
            case 11:
                if ((Integer) puzzle7.mThumbIds[7].getTag() == 15) {
                    drag_up(event, view, 7);
                } else if ((Integer) puzzle7.mThumbIds[10].getTag() == 15) {
                    drag_left(event, view, 10);
                } else if ((Integer) puzzle7.mThumbIds[15].getTag() == 15) {
                    drag_down(event, view, 15);
                }
                break;
            case 12:
                if ((Integer) puzzle7.mThumbIds[8].getTag() == 15) {
                    drag_up(event, view, 8);
                } else if ((Integer) puzzle7.mThumbIds[13].getTag() == 15) {
                    drag_right(event, view, 13);
                }
                break;
            case 13:
                if ((Integer) puzzle7.mThumbIds[9].getTag() == 15) {
                    drag_up(event, view, 9);
                } else if ((Integer) puzzle7.mThumbIds[12].getTag() == 15) {
                    drag_left(event, view, 12);
                } else if ((Integer) puzzle7.mThumbIds[14].getTag() == 15) {
                    drag_right(event, view, 14);
                }
                break;
            case 14:
                if ((Integer) puzzle7.mThumbIds[10].getTag() == 15) {
                    drag_up(event, view, 10);
                } else if ((Integer) puzzle7.mThumbIds[13].getTag() == 15) {
                    drag_left(event, view, 13);
                } else if ((Integer) puzzle7.mThumbIds[15].getTag() == 15) {
                    drag_right(event, view, 15);
                }
                break;
            case 15:
                if ((Integer) puzzle7.mThumbIds[11].getTag() == 15) {
                    drag_up(event, view, 11);
                } else if ((Integer) puzzle7.mThumbIds[14].getTag() == 15) {
                    drag_left(event, view, 14);
                }
                break;
        }

    }

    /**
     * The four helpers differ only in which margin they copy from the view's current position.
     * MOVE and UP events only refresh that margin, while DOWN alone moves the piece.
     */
    private void drag_right(MotionEvent event, View view, int i) {
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lParams.topMargin = view.getTop();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            colocar(view, i);
        }
    }

    private void drag_left(MotionEvent event, View view, int i) {
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lParams.topMargin = view.getTop();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            colocar(view, i);
        }
    }

    /**
     * Vertical moves pin leftMargin to the current left; horizontal ones pin topMargin.
     */
    private void drag_down(MotionEvent event, View view, int i) {
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lParams.leftMargin = view.getLeft();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            colocar(view, i);
        }
    }

    private void drag_up(MotionEvent event, View view, int i) {
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lParams.leftMargin = view.getLeft();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            colocar(view, i);
        }
    }

    /**
     * Worked case: touching cell 5 with cell 1 empty copies 5's drawable and tag into 1, then cell
     * 5 shows the empty image and gets tag 15.
     */
    private void colocar(View view, int i) {
        final int j = view.getId();
        puzzle7.mThumbIds[i].setImageDrawable(((ImageView) view).getDrawable());

        // Level 2 shows the empty cell with the numero_0 image; other levels use vacio.
        if (puzzle7.nivel_7 == 2) {
            puzzle7.mThumbIds[view.getId()].setImageResource(R.drawable.numero_0);
        } else {
            puzzle7.mThumbIds[view.getId()].setImageResource(R.drawable.vacio);
        }
        // The tag must be copied before j is set to 15, or the destination would receive 15 and
        // the piece's identity would be lost.
        puzzle7.mThumbIds[i].setTag(puzzle7.mThumbIds[j].getTag());
        puzzle7.mThumbIds[j].setTag(15);
        // finalizar runs after every move, once both tags are already updated.
        puzzle7.finalizar();
    }

}
