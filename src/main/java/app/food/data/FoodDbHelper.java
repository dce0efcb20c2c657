/*
 * Static wrappers over LitePal persistence for DBFood rows, keyed by the foodId column rather than
 * the row's own id.
 */
package app.food.data;

import com.valmetix.code.foodtalent.db.entity.DBFood;

import java.util.List;

import org.litepal.crud.DataSupport;

public class FoodDbHelper {

    public static boolean saveFood(DBFood food) {
        return food.save();
    }

    /**
     * Returns the number of rows deleted; zero means no row had that foodId.
     */
    public static int deleteByFoodId(String id) {
        return DataSupport.deleteAll(DBFood.class, "foodId=?", id);
    }

    public static List<DBFood> loadAll() {
        return DataSupport.findAll(DBFood.class);
    }

    public static boolean existsByFoodId(String id) {
        return  DataSupport.isExist(DBFood.class, "foodId=?", id);
    }

}
