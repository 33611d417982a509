/*
 * Drives an expandable course table with up to four nested levels on a multi-item quick adapter.
 * Rows at levels one to three toggle their children open or closed when tapped, and the first
 * level-one row is reported to the selection listener whenever it is bound. A tap on a level-four
 * row records its id as the selection, toggles it, and rebinds every row so only that row is
 * highlighted. When a click listener is set, it then saves the row's id and ancestor positions to
 * preferences under a key built from cacheMode, tabIndex and courseKey. Set those three and the
 * selection through their setters before the user taps, because the values are read at tap time.
 */
package com.ixleria.kouyu.course.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.table_view_holder.BaseLevelCommonItem;
import com.ixleria.kouyu.course.table_view_holder.CourseTablePositionHistory;
import com.ixleria.kouyu.course.table_view_holder.LevelFourItem;
import com.ixleria.kouyu.course.table_view_holder.LevelOneItem;
import com.ixleria.kouyu.course.table_view_holder.LevelThreeItem;
import com.ixleria.kouyu.course.table_view_holder.LevelTwoItem;
import com.ixleria.kouyu.utils.PreferenceUtils;

import java.util.List;

public class CourseTableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * View-type values that items report as their item type. Each of the first four is mapped to a
     * layout in the constructor.
     */
    public static final int TYPE_LEVEL_ONE = 1;
    public static final int TYPE_LEVEL_TWO = 2;
    public static final int TYPE_LEVEL_THREE = 3;
    public static final int TYPE_LEVEL_FOUR = 4;
    public static final int TYPE_LEVEL_FIVE = 5;

    /**
     * Holds the highlighted level-four id and whether it shows the pause icon; -1 means no row is
     * highlighted.
     */
    private SelectionState selection = new SelectionState(-1, false);

    // 1：备学缓存，2：详情缓存
    private int cacheMode = 1;
    /**
     * Part of the saved-position preference key. If it is null the key contains "null", while
     * getCourseKey returns "".
     */
    private String courseKey;
    /**
     * Passed to the click listener and, in cache mode 1, saved and built into the preference key.
     */
    private int tabIndex;

    private OnLevelSelectedListener levelSelectedListener;
    private OnLevelItemClickListener levelClickListener;


    /**
     * Either listener may be null; every call to them is guarded.
     */
    public CourseTableAdapter(List<MultiItemEntity> data, OnLevelSelectedListener levelSelectedListener, OnLevelItemClickListener levelClickListener) {
        super(data);
        addItemType(TYPE_LEVEL_ONE, R.layout.item_course_table_level_one);
        addItemType(TYPE_LEVEL_TWO, R.layout.item_course_table_level_two);
        addItemType(TYPE_LEVEL_THREE, R.layout.item_course_table_level_three);
        addItemType(TYPE_LEVEL_FOUR, R.layout.item_course_table_level_four);
        this.levelSelectedListener = levelSelectedListener;
        this.levelClickListener = levelClickListener;

    }


    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity data) {
        bindLevelItem(holder, data);
    }


    protected void bindLevelItem(final BaseViewHolder holder, final MultiItemEntity data) {

        // Every item must be a BaseLevelCommonItem. Its name is used for the title at the end of
        // the method.
        final BaseLevelCommonItem levelItem = (BaseLevelCommonItem) data;

        // The branch is chosen by the holder's view type, not by the item's class, so each item's
        // type must match its class.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_ONE:

                final LevelOneItem levelOne = (LevelOneItem) data;
                // This position is captured at bind time for the first-row check below. The click
                // listener reads its own position at click time.
                final int position = holder.getAdapterPosition();

                // Fires on every bind of the top row, so the listener learns the first section
                // without a tap and hears it again whenever that row is rebound.
                if (position == 0 && levelSelectedListener != null) {
                    levelSelectedListener.onItemSelected(levelOne);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time because expanding or collapsing rows
                        // above this one shifts its adapter position.
                        final int position = holder.getAdapterPosition();
                        // Expanding and collapsing are done by the base adapter, which inserts or
                        // removes this item's child rows. Only expanding notifies the selection
                        // listener.
                        if (levelOne.isExpanded()) {
                            collapse(position);
                        } else {
                            expand(position);
                            if (levelSelectedListener != null) {
                                levelSelectedListener.onItemSelected(levelOne);
                            }
                        }

                    }
                });

                // The arrow drawable reflects the item's current expanded flag, so it is correct
                // after each rebind.
                if (levelOne.isExpanded()) {

                    holder.setBackgroundRes(R.id.tv_arrow, R.drawable.arrow_select_big);
                } else {

                    holder.setBackgroundRes(R.id.tv_arrow, R.drawable.arrow_normal_big);
                }
                break;
            case TYPE_LEVEL_TWO:
                final LevelTwoItem levelTow = (LevelTwoItem) data;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final int position = holder.getAdapterPosition();
                        if (levelTow.isExpanded()) {
                            collapse(position);
                        } else {
                            expand(position);
                        }

                    }
                });

                if (levelTow.isExpanded()) {

                    holder.setBackgroundRes(R.id.tv_arrow, R.drawable.arrow_select_small);
                } else {
                    holder.setBackgroundRes(R.id.tv_arrow, R.drawable.arrow_normal_small);
                }
                break;
            case TYPE_LEVEL_THREE:
                final LevelThreeItem levelThree = (LevelThreeItem) data;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = holder.getAdapterPosition();
                        if (levelThree.isExpanded()) {
                            collapse(position);
                        } else {
                            expand(position);
                        }

                    }
                });
                if (levelThree.isExpanded()) {

                    holder.setBackgroundRes(R.id.tv_arrow, R.drawable.arrow_select_small);
                } else {
                    holder.setBackgroundRes(R.id.tv_arrow, R.drawable.arrow_normal_small);
                }


                break;
            case TYPE_LEVEL_FOUR:
                final LevelFourItem levelFour = (LevelFourItem) data;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = holder.getAdapterPosition();

                        // Ids must be numeric strings, or parseInt throws NumberFormatException. A
                        // tap always sets expanded to true, so the tapped row shows the pause
                        // icon.
                        selection.selectedId = Integer.parseInt(levelFour.getId());
                        selection.expanded = true;

                        if (levelFour.isExpanded()) {
                            collapse(position);
                        } else {
                            expand(position);
                        }
                        // Rebinding every row clears the highlight from the previously selected
                        // row and applies it to the new one.
                        notifyDataSetChanged();

                        // Preferences are written only when a click listener is set.
                        if (levelClickListener != null) {
                            levelClickListener.onItemClick(levelFour, tabIndex);

                            // The stored positions of the row's ancestors are saved with its id so
                            // the table path can be rebuilt from preferences.
                            int bind10Position = levelFour.getLeve10Position();
                            int bind11Position = levelFour.getLeve11Position();
                            int bind2Position = levelFour.getLevel2Position();
                            int bind3Position = levelFour.getLevel3Position();
                            int selectId = Integer.parseInt(levelFour.getId());

                            // For example, mode 1 with tabIndex 2 and courseKey "abc" writes under
                            // the beixue key ending in "_2_abc" and also stores 2 as the last tab.
                            // Mode 2 keys only on courseKey, and any other mode saves nothing.
                            if (cacheMode == 1) {
                                PreferenceUtils.putObject(
                                        "KEY_cache_course_table_click_position_of_beixue_"
                                                + tabIndex
                                                + "_" + courseKey, new CourseTablePositionHistory(
                                                selectId,
                                                bind10Position,
                                                bind11Position,
                                                bind2Position,
                                                bind3Position
                                        ));
                                PreferenceUtils.putInt("Key_cache_course_table_beixue_index", tabIndex);
                            } else if (cacheMode == 2) {
                                PreferenceUtils.putObject(
                                        "KEY_cache_course_table_click_position_of_detail_"
                                                + courseKey, new CourseTablePositionHistory(
                                                selectId,
                                                bind10Position,
                                                bind11Position,
                                                bind2Position,
                                                bind3Position
                                        ));
                            }
                        }


                    }
                });
                // For example, with selectedId 12 and expanded true, the row with id "12" gets the
                // pause icon and the #27cbcc title. Every other row gets the play icon and the
                // #1e1e1e title.
                if (selection.selectedId == Integer.parseInt(levelFour.getId())) {
                    if (selection.expanded) {
                        holder.setBackgroundRes(R.id.tv_play_icon, R.drawable.ic_common_pause_1);
                    } else {
                        holder.setBackgroundRes(R.id.tv_play_icon, R.drawable.ic_common_play_1);
                    }
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#27cbcc"));
                } else {
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#1e1e1e"));
                    holder.setBackgroundRes(R.id.tv_play_icon, R.drawable.ic_common_play_1);
                }


                // The four level markers are first all set one way with flag true. The level then
                // decides which of them are flipped with flag false.
                holder.setGone(R.id.view_level_1, true);
                holder.setGone(R.id.view_level_2, true);
                holder.setGone(R.id.view_level_3, true);
                holder.setGone(R.id.view_level_4, true);

                // Level 1 flips markers 2 to 4, level 2 flips 3 and 4, and level 3 flips 4. Other
                // levels keep all four as set above.
                switch (levelFour.getLevel()) {
                    case 1:
                        holder.setGone(R.id.view_level_2, false);
                        holder.setGone(R.id.view_level_3, false);
                        holder.setGone(R.id.view_level_4, false);
                        holder.setText(R.id.tv_title, levelItem.getName());
                        // Each return skips the shared title line below, so each case sets the
                        // title itself first.
                        return;

                    case 2:
                        holder.setGone(R.id.view_level_3, false);
                        holder.setGone(R.id.view_level_4, false);
                        holder.setText(R.id.tv_title, levelItem.getName());
                        return;

                    case 3:
                        holder.setGone(R.id.view_level_4, false);
                        holder.setText(R.id.tv_title, levelItem.getName());
                        return;
                    default:
                        break;
                }


                break;
            default:
                break;
        }

        // Reached by rows at levels one to three and by level-four rows whose level is not 1, 2 or
        // 3.
        holder.setText(R.id.tv_title, levelItem.getName());


    }

    /**
     * Only the id is reset and the expanded flag is left as it was. Every row is rebound so the
     * highlight disappears.
     */
    public void clearSelection() {
        selection.selectedId = -1;
        notifyDataSetChanged();

    }

    /**
     * Gives callers "" instead of null, though the preference keys read the field directly.
     */
    public String getCourseKey() {
        if (courseKey == null) {
            return "";
        }
        return courseKey;
    }

    public void setCourseKey(String courseKey) {
        this.courseKey = courseKey;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public interface OnLevelSelectedListener {
        void onItemSelected(BaseLevelCommonItem item);
    }

    public interface OnLevelItemClickListener {
        void onItemClick(BaseLevelCommonItem item, int tabIndex);
    }


    /**
     * Does not notify, so the caller must refresh the adapter for the change to show.
     */
    public void setSelection(int selectedId, boolean expanded) {
        selection.selectedId = selectedId;
        selection.expanded = expanded;
    }


    /**
     * A mutable id and flag pair shared by every bind and tap in this adapter.
     */
    class SelectionState {
        int selectedId;
        boolean expanded;

        public SelectionState(int selectedId, boolean expanded) {
            this.selectedId = selectedId;
            this.expanded = expanded;
        }
    }
}
