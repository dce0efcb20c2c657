/*
 * Checks joinMaterials on a holder built with null arguments: no materials gives null, a single
 * one is returned as is, and several are joined by a comma with no spaces.
 */
package app.module.main.food.feature.edit.holder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FoodEditHolderTest {
    @Test
    public void joinMaterials() {
        FoodEditHolder holder = new FoodEditHolder(null, null);
        assertNull(holder.joinMaterials());
        holder.materials.add("黄瓜:2根");
        assertEquals("黄瓜:2根", holder.joinMaterials());
        holder.materials.add("盐:少许");
        assertEquals("黄瓜:2根,盐:少许", holder.joinMaterials());
    }
}
