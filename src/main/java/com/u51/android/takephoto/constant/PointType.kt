/*
 * Models the four corner handles of a rectangle. getRectF builds a square hit area centered on one
 * corner. limitMove drags that corner by dx and dy in place on the given rect. It clamps the moved
 * edges to stay at least one unit inside the opposite edges, so the rectangle never inverts. Each
 * constant changes only the two edges that meet at its corner.
 */
package com.u51.android.takephoto.constant

import android.graphics.RectF

enum class PointType{
    LEFT_TOP{
        // Square of side 2*offset centered on the top-left corner; corner (10,20) with offset 5
        // gives (5,15,15,25).
        override fun getRectF(originRect: RectF,offset:Int): RectF {
            return RectF(originRect.left - offset, originRect.top - offset,
                    originRect.left + offset, originRect.top + offset)
        }

        // Mutates and returns originRect itself, so the caller's rect holds the new edges.
        override fun limitMove(originRect: RectF, dx: Float, dy: Float): RectF {
            var left = originRect.left + dx
            var top = originRect.top + dy

            // Clamp: with right at 100, dragging left to 120 sets it to 99, keeping the width at
            // least 1.
            if (left >= originRect.right) {
                left = originRect.right - 1
            }
            if (top >= originRect.bottom) {
                top = originRect.bottom - 1
            }
            originRect.left = left
            originRect.top = top
            return originRect
        }

    },
    RIGHT_TOP{
        override fun getRectF(originRect: RectF,offset:Int): RectF {
            return RectF(originRect.right - offset, originRect.top - offset,
                    originRect.right + offset, originRect.top + offset)
        }

        override fun limitMove(originRect: RectF, dx: Float, dy: Float): RectF {
            var right = originRect.right + dx
            var top = originRect.top + dy

            // Keeps right at least one unit past left; with left at 50 and right dragged to 40,
            // right becomes 51.
            if (right <= originRect.left) {
                right = originRect.left + 1
            }
            // Top may not reach bottom, the same rule as in LEFT_TOP.
            if (top >= originRect.bottom) {
                top = originRect.bottom - 1
            }

            originRect.right = right
            originRect.top = top

            return originRect
        }

    },
    RIGHT_BOTTOM{
        override fun getRectF(originRect: RectF,offset:Int): RectF {
            // Same square hit area as the other corners, here centered on (right, bottom).
            return RectF(originRect.right - offset, originRect.bottom - offset,
                    originRect.right + offset, originRect.bottom + offset)
        }

        override fun limitMove(originRect: RectF, dx: Float, dy: Float): RectF {
            var right = originRect.right + dx
            var bottom = originRect.bottom + dy

            // 不能越过 left 和 top，保证拖动一个点时不会越过对边
            if (right <= originRect.left) {
                right = originRect.left + 1
            }
            if (bottom <= originRect.top) {
                bottom = originRect.top + 1
            }

            originRect.right = right
            originRect.bottom = bottom

            return originRect
        }

    },
    LEFT_BOTTOM{
        override fun getRectF(originRect: RectF,offset:Int): RectF {
            return RectF(originRect.left - offset, originRect.bottom - offset,
                    originRect.left + offset, originRect.bottom + offset)
        }

        override fun limitMove(originRect: RectF, dx: Float, dy: Float): RectF {
            var left = originRect.left + dx
            var bottom = originRect.bottom + dy

            // 不能越过 right 和 top，保证拖动一个点时不会越过对边
            if (left >= originRect.right) {
                left = originRect.right - 1
            }
            if (bottom <= originRect.top) {
                bottom = originRect.top + 1
            }

            // Only left and bottom change; right and top, the edges opposite this corner, stay
            // fixed.
            originRect.left = left
            originRect.bottom = bottom

            return originRect
        }

    };

   /**
    * offset is half the side of the returned hit square, in the rect's own units.
    */
   abstract fun getRectF(originRect: RectF,offset:Int): RectF
   /**
    * dx and dy are applied as given unless a moved edge would meet or pass its opposite edge.
    */
   abstract fun limitMove(originRect: RectF, dx: Float, dy: Float): RectF
}
