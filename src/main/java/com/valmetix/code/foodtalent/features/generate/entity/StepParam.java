/*
 * Request fields for adding or editing a step, turned into JSON by StepEditPresenter.
 */
package com.valmetix.code.foodtalent.features.generate.entity;

public class StepParam {
    public int operateType;
    public String stepId;
    public String foodId;
    public String userId;
    public String stepText;
}
