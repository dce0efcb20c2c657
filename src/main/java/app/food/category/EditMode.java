/*
 * Two-value flag separating an add operation from a modify operation.
 */
package app.food.category;

public enum EditMode {
    ADD, MODIFY
}
