/*
 * Shared view of a category tile: its drawable resource id and its display name.
 */
package app.food.category;

public interface CategoryItem {

    int getDrawableId();
    String getName();
}
