/*
 * Parameterises BaseLevelCommonItem with String and fixes getLevel at 5.
 */
package com.ixleria.kouyu.course.table_view_holder;

public class LevelFiveItem extends BaseLevelCommonItem<String>{

    @Override
    public int getLevel() {
        return 5;
    }
}
