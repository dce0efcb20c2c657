package app.food.data;

import com.valmetix.code.foodtalent.db.entity.DBFood;
import com.valmetix.code.foodtalent.features.food.entity.Food;

public class FoodConverter {

    /**
     * Only id, image and name are copied. The Food id is stored in foodId.
     */
    public static DBFood toDbFood(Food f) {

        DBFood food = new DBFood();
        food.foodId = f.id;
        food.image = f.image;
        food.name = f.name;
        return food;
    }

    public static Food toFood(DBFood f) {

        Food food = new Food();
        food.id = f.foodId;
        food.image = f.image;
        food.name = f.name;
        return food;
    }
}
