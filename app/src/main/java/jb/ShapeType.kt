/*
 * The order of the constants matches bl_type's values 0, 1 and 2.
 */
package jb

/** The outline BorderLayout draws and clips to (attribute bl_type: 0, 1 or 2). */
enum class ShapeType {
    RECTANGLE,
    ROUND_RECTANGLE,
    RADIUS_RECTANGLE
}
