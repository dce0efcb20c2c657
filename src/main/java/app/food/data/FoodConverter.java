/*
 * Copies id, image and name between a Food and a DBFood row, mapping Food.id to DBFood.foodId. A
 * null argument throws NullPointerException.
 */
package app.food.data;

import com.valmetix.code.foodtalent.db.entity.DBFood;
import com.valmetix.code.foodtalent.features.food.entity.Food;

public class FoodConverter {

    public static DBFood toDbFood(Food food) {

        DBFood dbFood = new DBFood();
        dbFood.foodId = food.id;
        dbFood.image = food.image;
        dbFood.name = food.name;
        return dbFood;
    }

    public static Food toFood(DBFood dbFood) {

        Food food = new Food();
        food.id = dbFood.foodId;
        food.image = dbFood.image;
        food.name = dbFood.name;
        return food;
    }
}
