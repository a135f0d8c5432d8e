package com.smart.gallerylock.PatternClass;

/**
 * The central element of the model. The interface represents a dot matrix
 * whose elements can be drawn.
 * <p>
 * Responsible for things such as:
 * - ✅Returning the dimensions of the matrix
 * - ✅Return an object at a specific coordinate
 * - ✅Methods available for handling the drawn objects
 *
 */
public interface Manager<T> {

    // Return the number of columns in the matrix
    int getColumnCount();

    // Return the number of lines in the matrix
    int getRowCount();

    // Number of manageable objects
    int getSize();

    // Clears everything drawn
    void clear();

    // Returns the object at the row and col position
    T get(int row, int col);

    // Returns whether row and col is drawn
    boolean isDrawn(int row, int col);

    // Returns whether the given object is currently drawn
    boolean isDrawn(T object);

    // Let the object that are currently drawn should not be marked.
    void clearDrawing();

    // Mark the object at the row and col position as drawn
    void draw(int row, int col, boolean value);

    // Mark the given object as drawn.
    void draw(T object, boolean value);
}
