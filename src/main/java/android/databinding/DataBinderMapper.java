/*
 * Resolves data-binding layouts three ways: a root view's tag string to a layout resource id, a
 * layout id plus a root view to a new binding object, and a numeric property id to a property
 * name. getLayoutId and getDataBinder share no state and are joined only by the layout id. A tag
 * read from a view can be turned into an id, then that id into a binding, by calling them in that
 * order. Each lookup returns a sentinel, 0 or null, instead of throwing for anything it does not
 * list. The property names sit in a static array that a nested holder class builds on first use.
 */
package android.databinding;

import android.view.View;

import app.databinding.AboutUsActivityBinding;
import app.databinding.ActivityBindPhoneBinding;
import app.databinding.ActivityCategoryCetOralBinding;
import app.databinding.ActivityCategoryPronunciationBinding;
import app.databinding.ActivityCategorySelectBinding;
import app.databinding.ActivityCetOralDetailBinding;
import app.databinding.ChooseRoleBinding;
import app.databinding.CommonCourseListBinding;
import app.databinding.CommonTextBinding;
import app.databinding.CourseDetailBinding;
import app.databinding.CourseListSimpleBinding;
import app.databinding.DiagramBinding;
import app.databinding.FullScreenPlayBinding;
import app.databinding.ListeningOriginalBinding;
import app.databinding.LoginBinding;
import app.databinding.MainBinding;
import app.databinding.ModifyPwdBinding;
import app.databinding.PracticeBinding;
import app.databinding.PublicLoginBinding;
import databinding.ActivityRecordingDialogueBinding;
import databinding.ActivityRegisterBinding;
import databinding.ActivityRegisterNewBinding;
import databinding.ActivityResetPwdStepOneBinding;
import databinding.ActivityResetPwdStepTwoBinding;
import databinding.ActivitySearchBinding;
import app.databinding.SearchHistoryBinding2;
import app.databinding.SearchActivityBinding;
import app.databinding.SettingsActivityBinding;
import app.databinding.SpokenOfApplyActivityBinding;
import app.databinding.SpokenOfBasicBinding;
import app.databinding.SpokenOfBeiXueBinding;
import app.databinding.SpokenOfExamBinding;
import app.databinding.SpokenOfKuXueBinding;
import app.databinding.SubjectPreviewBinding;
import app.databinding.SubjectPreview2Binding;
import app.databinding.SwitchLanguageBinding;
import app.databinding.TrainingEditBinding;
import app.databinding.TryOnesHandBinding;
import databinding.ActivityWebviewBrowserBinding;
import databinding.ActivityWelcomeBinding;
import databinding.BindPhoneDialogBinding;
import databinding.CetOralDetailItemBinding;
import databinding.CommonTitlebar2Binding;
import databinding.CommonTitlebarBinding;
import databinding.ConsonantItemBinding;
import databinding.ConsonantPhoneticItemBinding;
import databinding.ConsonantPhoneticItemLayoutBinding;
import databinding.CourseListItem1Binding;
import databinding.CourseListItem2Binding;
import databinding.DialogueDialogBinding;
import app.databinding.CommonCourseListViewBinding;
import app.databinding.CommonCourseListViewOfMycourseBinding;
import app.databinding.CommonCourseProgressListViewBinding;
import app.databinding.FragmentConsonantBinding;
import app.databinding.CourseDetailTeacherListBinding;
import app.databinding.CourseIntroduceBinding;
import app.databinding.CourseTableBinding;
import app.databinding.SearchActionBinding;
import app.databinding.SearchHistoryBinding;
import app.databinding.SpokenApplyBinding;
import app.databinding.TabCourseBinding;
import app.databinding.TabMineBinding;
import databinding.FragmentTabTrainingBinding;
import databinding.FragmentVowelBinding;
import databinding.HistoryBestDialogBinding;
import databinding.LanguagePopupBinding;
import databinding.ListeningLeftItemBinding;
import databinding.ListeningRightItemBinding;
import databinding.MyTrainingCategoryItemBinding;
import databinding.NoticeDialogBinding;
import databinding.OtherTrainingCategoryItemBinding;
import databinding.RecordDialogBinding;
import databinding.RecordingLeftItemBinding;
import databinding.RecordingRightItemBinding;
import app.databinding.RegisterProtocolActivityBinding;
import app.databinding.ScoreDialog2Binding;
import app.databinding.ScoreDialogBinding;
import app.databinding.SubjectPreviewItem2Binding;
import databinding.SubjectPreviewItemBinding;
import databinding.TrainingCategoryItemBinding;
import databinding.TryOnesHandItemBinding;
import databinding.UpdateDialogBinding;
import databinding.VowelItemBinding;
import databinding.VowelPhoneticItemBinding;
import databinding.VowelPhoneticItemLayoutBinding;

import com.ixleria.kouyu.R;

/**
 * Maps layout resource ids, layout tags and binding classes for the app's data-binding layouts.
 * The id switch, the tag switch and the binding imports must all list the same layouts. A layout
 * present in the tag switch but missing from the id switch still resolves to an id, yet binds to
 * null. Binding classes come from both the app.databinding and databinding packages, so a new
 * entry needs its import from the package that actually holds the class.
 */
class DataBinderMapper {
    /**
     * A static final int set from a literal is a compile-time constant, so Java copies its value
     * into any class that reads it. Changing it takes effect in those readers only when they are
     * recompiled.
     */
    static final int TARGET_MIN_SDK = 15;

    /**
     * The instance holds no fields, and every lookup reads only its switch tables and the static
     * name array. Any two instances therefore give the same answers, and one can be shared across
     * threads without locking.
     */
    public DataBinderMapper() {
    }

    /**
     * Creates the binding for a single-root layout by passing the root view and component to that
     * layout's bind method. Each case label needs an R.layout value that is a compile-time
     * constant. The result is null for any id not listed, including 0, so callers must treat null
     * as meaning no binding exists for the layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root, int layoutId) {
        // Each case returns at once, so no case falls into the next. Case labels must be distinct
        // constants, so two layouts that shared one R.layout value would stop compilation rather
        // than bind the wrong class. The id tested here is the value getLayoutId returns for the
        // view's tag.
        switch(layoutId) {
            case R.layout.activity_about_us:
                // The class name reverses the layout's word order: activity_about_us binds through
                // AboutUsActivityBinding, not ActivityAboutUsBinding. Searching by the layout id
                // finds the right case, and guessing the class from the layout name does not.
                return AboutUsActivityBinding.bind(root, bindingComponent);
            case R.layout.activity_bind_phone:
                return ActivityBindPhoneBinding.bind(root, bindingComponent);
            case R.layout.activity_category_cet_oral:
                return ActivityCategoryCetOralBinding.bind(root, bindingComponent);
            case R.layout.activity_category_pronunciation:
                return ActivityCategoryPronunciationBinding.bind(root, bindingComponent);
            case R.layout.activity_category_select:
                return ActivityCategorySelectBinding.bind(root, bindingComponent);
            case R.layout.activity_cet_oral_detail:
                return ActivityCetOralDetailBinding.bind(root, bindingComponent);
            case R.layout.activity_choose_role:
                // The binding class drops the activity prefix: activity_choose_role binds through
                // ChooseRoleBinding. Several cases below do the same, so each class has to be read
                // from its case rather than derived from the layout name.
                return ChooseRoleBinding.bind(root, bindingComponent);
            case R.layout.activity_common_course_list:
                return CommonCourseListBinding.bind(root, bindingComponent);
            case R.layout.activity_common_text:
                return CommonTextBinding.bind(root, bindingComponent);
            case R.layout.activity_course_detail:
                return CourseDetailBinding.bind(root, bindingComponent);
            case R.layout.activity_course_list_simple:
                return CourseListSimpleBinding.bind(root, bindingComponent);
            case R.layout.activity_diagram:
                return DiagramBinding.bind(root, bindingComponent);
            case R.layout.activity_full_screen_play:
                return FullScreenPlayBinding.bind(root, bindingComponent);
            case R.layout.activity_listening_original:
                return ListeningOriginalBinding.bind(root, bindingComponent);
            case R.layout.activity_login:
                return LoginBinding.bind(root, bindingComponent);
            case R.layout.activity_main:
                // A root tagged "layout/activity_main_0" reaches this case through getLayoutId,
                // which returns R.layout.activity_main, and the root is then bound by MainBinding.
                return MainBinding.bind(root, bindingComponent);
            case R.layout.activity_modify_pwd:
                return ModifyPwdBinding.bind(root, bindingComponent);
            case R.layout.activity_practice:
                return PracticeBinding.bind(root, bindingComponent);
            case R.layout.activity_public_login:
                return PublicLoginBinding.bind(root, bindingComponent);
            case R.layout.activity_recording_dialogue:
                // This class comes from the databinding package, while most classes above come
                // from app.databinding. The case text reads the same either way, so the import at
                // the top decides which class is bound here.
                return ActivityRecordingDialogueBinding.bind(root, bindingComponent);
            case R.layout.activity_register:
                return ActivityRegisterBinding.bind(root, bindingComponent);
            case R.layout.activity_register_new:
                return ActivityRegisterNewBinding.bind(root, bindingComponent);
            case R.layout.activity_reset_pwd_step_one:
                return ActivityResetPwdStepOneBinding.bind(root, bindingComponent);
            case R.layout.activity_reset_pwd_step_two:
                return ActivityResetPwdStepTwoBinding.bind(root, bindingComponent);
            case R.layout.activity_search:
                return ActivitySearchBinding.bind(root, bindingComponent);
            // Binding class names do not always follow the layout name. This activity layout uses
            // SearchHistoryBinding2, while fragment_search_history uses SearchHistoryBinding.
            // Swapping the two still compiles, because both return ViewDataBinding, so check the
            // pair before editing either case.
            case R.layout.activity_search_history:
                return SearchHistoryBinding2.bind(root, bindingComponent);
            // The names cross over here too: activity_search_new maps to SearchActivityBinding,
            // and activity_search maps to ActivitySearchBinding.
            case R.layout.activity_search_new:
                return SearchActivityBinding.bind(root, bindingComponent);
            case R.layout.activity_settings:
                // Here the class ends in ActivityBinding instead of starting with Activity:
                // activity_settings binds through SettingsActivityBinding, in contrast to
                // ActivityWelcomeBinding further down.
                return SettingsActivityBinding.bind(root, bindingComponent);
            case R.layout.activity_spoken_of_apply:
                // activity_spoken_of_apply binds through SpokenOfApplyActivityBinding, and the
                // similar fragment_spoken_apply binds through SpokenApplyBinding. Keep the two
                // apart when adding or renaming either one.
                return SpokenOfApplyActivityBinding.bind(root, bindingComponent);
            case R.layout.activity_spoken_of_basic:
                return SpokenOfBasicBinding.bind(root, bindingComponent);
            case R.layout.activity_spoken_of_bei_xue:
                return SpokenOfBeiXueBinding.bind(root, bindingComponent);
            case R.layout.activity_spoken_of_exam:
                return SpokenOfExamBinding.bind(root, bindingComponent);
            case R.layout.activity_spoken_of_ku_xue:
                return SpokenOfKuXueBinding.bind(root, bindingComponent);
            case R.layout.activity_subject_preview:
                return SubjectPreviewBinding.bind(root, bindingComponent);
            case R.layout.activity_subject_preview_2:
                return SubjectPreview2Binding.bind(root, bindingComponent);
            case R.layout.activity_switch_language:
                return SwitchLanguageBinding.bind(root, bindingComponent);
            case R.layout.activity_training_edit:
                return TrainingEditBinding.bind(root, bindingComponent);
            case R.layout.activity_try_ones_hand:
                return TryOnesHandBinding.bind(root, bindingComponent);
            case R.layout.activity_webview_browser:
                return ActivityWebviewBrowserBinding.bind(root, bindingComponent);
            case R.layout.activity_welcome:
                // activity_welcome keeps its full name in ActivityWelcomeBinding, imported from
                // the databinding package, unlike the reversed names used for some other activity
                // layouts.
                return ActivityWelcomeBinding.bind(root, bindingComponent);
            case R.layout.bind_phone_dialog:
                return BindPhoneDialogBinding.bind(root, bindingComponent);
            case R.layout.cet_oral_detail_item:
                return CetOralDetailItemBinding.bind(root, bindingComponent);
            case R.layout.common_titlebar:
                // common_titlebar and common_titlebar_2 are two separate layouts with two separate
                // classes. The trailing 2 belongs to the layout name, so CommonTitlebar2Binding
                // must stay paired with common_titlebar_2.
                return CommonTitlebarBinding.bind(root, bindingComponent);
            case R.layout.common_titlebar_2:
                return CommonTitlebar2Binding.bind(root, bindingComponent);
            case R.layout.consonant_item:
                return ConsonantItemBinding.bind(root, bindingComponent);
            case R.layout.consonant_phonetic_item:
                return ConsonantPhoneticItemBinding.bind(root, bindingComponent);
            case R.layout.consonant_phonetic_item_layout:
                return ConsonantPhoneticItemLayoutBinding.bind(root, bindingComponent);
            case R.layout.course_list_item_1:
                return CourseListItem1Binding.bind(root, bindingComponent);
            case R.layout.course_list_item_2:
                return CourseListItem2Binding.bind(root, bindingComponent);
            case R.layout.dialogue_dialog:
                return DialogueDialogBinding.bind(root, bindingComponent);
            case R.layout.fragment_common_course_list_view:
                // The fragment prefix is dropped here, giving CommonCourseListViewBinding, but
                // kept for fragment_consonant, giving FragmentConsonantBinding. The three
                // course-list fragment layouts each map to their own class.
                return CommonCourseListViewBinding.bind(root, bindingComponent);
            case R.layout.fragment_common_course_list_view_of_mycourse:
                return CommonCourseListViewOfMycourseBinding.bind(root, bindingComponent);
            case R.layout.fragment_common_course_progress_list_view:
                return CommonCourseProgressListViewBinding.bind(root, bindingComponent);
            case R.layout.fragment_consonant:
                return FragmentConsonantBinding.bind(root, bindingComponent);
            case R.layout.fragment_course_detail_teacher_list:
                return CourseDetailTeacherListBinding.bind(root, bindingComponent);
            case R.layout.fragment_course_introduce:
                return CourseIntroduceBinding.bind(root, bindingComponent);
            case R.layout.fragment_course_table:
                return CourseTableBinding.bind(root, bindingComponent);
            case R.layout.fragment_search_action:
                return SearchActionBinding.bind(root, bindingComponent);
            case R.layout.fragment_search_history:
                // This is the partner of the activity_search_history case. fragment_search_history
                // binds through SearchHistoryBinding, and the activity layout binds through
                // SearchHistoryBinding2.
                return SearchHistoryBinding.bind(root, bindingComponent);
            case R.layout.fragment_spoken_apply:
                // fragment_spoken_apply binds through SpokenApplyBinding, imported from
                // app.databinding. The activity layout activity_spoken_of_apply has its own class,
                // so the two are not interchangeable.
                return SpokenApplyBinding.bind(root, bindingComponent);
            case R.layout.fragment_tab_course:
                return TabCourseBinding.bind(root, bindingComponent);
            case R.layout.fragment_tab_mine:
                return TabMineBinding.bind(root, bindingComponent);
            case R.layout.fragment_tab_training:
                // FragmentTabTrainingBinding keeps the fragment prefix and comes from the
                // databinding package. The sibling tabs fragment_tab_course and fragment_tab_mine
                // bind through TabCourseBinding and TabMineBinding from app.databinding.
                return FragmentTabTrainingBinding.bind(root, bindingComponent);
            case R.layout.fragment_vowel:
                return FragmentVowelBinding.bind(root, bindingComponent);
            case R.layout.history_best_dialog:
                return HistoryBestDialogBinding.bind(root, bindingComponent);
            case R.layout.language_popup:
                return LanguagePopupBinding.bind(root, bindingComponent);
            case R.layout.listening_left_item:
                return ListeningLeftItemBinding.bind(root, bindingComponent);
            case R.layout.listening_right_item:
                return ListeningRightItemBinding.bind(root, bindingComponent);
            case R.layout.my_training_category_item:
                return MyTrainingCategoryItemBinding.bind(root, bindingComponent);
            case R.layout.notice_dialog:
                return NoticeDialogBinding.bind(root, bindingComponent);
            case R.layout.other_training_category_item:
                return OtherTrainingCategoryItemBinding.bind(root, bindingComponent);
            case R.layout.record_dialog:
                return RecordDialogBinding.bind(root, bindingComponent);
            case R.layout.recording_left_item:
                return RecordingLeftItemBinding.bind(root, bindingComponent);
            case R.layout.recording_right_item:
                return RecordingRightItemBinding.bind(root, bindingComponent);
            case R.layout.register_protocol_activity:
                // The layout name carries no activity prefix, so register_protocol_activity maps
                // straight to RegisterProtocolActivityBinding. Its tag is
                // "layout/register_protocol_activity_0".
                return RegisterProtocolActivityBinding.bind(root, bindingComponent);
            case R.layout.score_dialog:
                return ScoreDialogBinding.bind(root, bindingComponent);
            case R.layout.score_dialog_2:
                // score_dialog and score_dialog_2 are distinct layouts. Both classes come from
                // app.databinding, and each must stay on its own case.
                return ScoreDialog2Binding.bind(root, bindingComponent);
            case R.layout.subject_preview_item:
                return SubjectPreviewItemBinding.bind(root, bindingComponent);
            case R.layout.subject_preview_item_2:
                // SubjectPreviewItem2Binding is imported from app.databinding, while
                // SubjectPreviewItemBinding for subject_preview_item comes from databinding. The
                // pair lives in different packages, so a new import has to name the right one.
                return SubjectPreviewItem2Binding.bind(root, bindingComponent);
            case R.layout.training_category_item:
                return TrainingCategoryItemBinding.bind(root, bindingComponent);
            case R.layout.try_ones_hand_item:
                return TryOnesHandItemBinding.bind(root, bindingComponent);
            case R.layout.update_dialog:
                return UpdateDialogBinding.bind(root, bindingComponent);
            case R.layout.vowel_item:
                return VowelItemBinding.bind(root, bindingComponent);
            case R.layout.vowel_phonetic_item:
                return VowelPhoneticItemBinding.bind(root, bindingComponent);
            case R.layout.vowel_phonetic_item_layout:
                // This is the last listed id. Any other value, including one from a layout added
                // to the tag switch but not here, leaves the switch and ends in the null return
                // below.
                return VowelPhoneticItemLayoutBinding.bind(root, bindingComponent);
        }
        // Unknown ids fall through the switch to here instead of throwing.
        return null;
    }
    /**
     * Multi-root layouts are not handled by this mapper. The result is null for every id and every
     * roots array, including an empty one.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        // Neither the component, the roots array nor the id is read, so a null array also returns
        // null without an exception. A caller that inflates a multi-root layout gets no binding
        // back.
        return null;
    }
    /**
     * Turns a root view tag into its layout id. Tags have the form "layout/<layout name>_0", so
     * "layout/activity_main_0" gives R.layout.activity_main. A result of 0 means not found, both
     * for null and for any unmatched tag. Android never assigns 0 as a resource id, so it cannot
     * be mistaken for a real layout.
     */
    int getLayoutId(String tag) {
        // Switching on a null String throws NullPointerException, so null is screened out first.
        if (tag == null) {
            // A null tag gives the same 0 as an unmatched one, so callers cannot tell a view with
            // no tag apart from a view with an unknown tag.
            return 0;
        }
        // Matching is exact and case-sensitive. A tag with another suffix, such as "_1", yields 0,
        // and so does a renamed layout whose tag is not updated here. The order of the cases has
        // no effect; only the set of strings matters.
        switch(tag) {
            // A layout name is the tag minus its "layout/" prefix and its final "_0". Here
            // "layout/activity_spoken_of_bei_xue_0" gives activity_spoken_of_bei_xue, and that id
            // then selects SpokenOfBeiXueBinding in getDataBinder.
            case "layout/activity_spoken_of_bei_xue_0":
                return R.layout.activity_spoken_of_bei_xue;
            case "layout/activity_spoken_of_basic_0":
                return R.layout.activity_spoken_of_basic;
            case "layout/activity_listening_original_0":
                return R.layout.activity_listening_original;
            // Only the final "_0" is the suffix. In "layout/course_list_item_1_0" the "_1" is part
            // of the name, giving course_list_item_1, and "layout/course_list_item_2_0" gives
            // course_list_item_2.
            case "layout/course_list_item_1_0":
                return R.layout.course_list_item_1;
            case "layout/course_list_item_2_0":
                return R.layout.course_list_item_2;
            case "layout/activity_try_ones_hand_0":
                return R.layout.activity_try_ones_hand;
            // "layout/subject_preview_item_2_0" loses only its final "_0" and gives
            // subject_preview_item_2. Cutting at the first digit would wrongly give
            // subject_preview_item, which has its own case.
            case "layout/subject_preview_item_2_0":
                return R.layout.subject_preview_item_2;
            case "layout/activity_course_list_simple_0":
                return R.layout.activity_course_list_simple;
            case "layout/activity_diagram_0":
                return R.layout.activity_diagram;
            case "layout/common_titlebar_0":
                return R.layout.common_titlebar;
            case "layout/activity_reset_pwd_step_one_0":
                return R.layout.activity_reset_pwd_step_one;
            case "layout/activity_reset_pwd_step_two_0":
                return R.layout.activity_reset_pwd_step_two;
            case "layout/activity_webview_browser_0":
                return R.layout.activity_webview_browser;
            case "layout/activity_category_cet_oral_0":
                return R.layout.activity_category_cet_oral;
            case "layout/cet_oral_detail_item_0":
                return R.layout.cet_oral_detail_item;
            case "layout/fragment_consonant_0":
                return R.layout.fragment_consonant;
            case "layout/fragment_common_course_list_view_of_mycourse_0":
                return R.layout.fragment_common_course_list_view_of_mycourse;
            case "layout/notice_dialog_0":
                return R.layout.notice_dialog;
            case "layout/vowel_phonetic_item_0":
                return R.layout.vowel_phonetic_item;
            case "layout/bind_phone_dialog_0":
                return R.layout.bind_phone_dialog;
            case "layout/vowel_item_0":
                return R.layout.vowel_item;
            // "layout/score_dialog_2_0" gives score_dialog_2, and "layout/score_dialog_0" further
            // down gives score_dialog. The two tags differ only by the "_2", and exact matching
            // keeps them apart.
            case "layout/score_dialog_2_0":
                return R.layout.score_dialog_2;
            case "layout/update_dialog_0":
                return R.layout.update_dialog;
            case "layout/consonant_phonetic_item_layout_0":
                return R.layout.consonant_phonetic_item_layout;
            case "layout/score_dialog_0":
                return R.layout.score_dialog;
            case "layout/fragment_vowel_0":
                return R.layout.fragment_vowel;
            case "layout/fragment_tab_training_0":
                return R.layout.fragment_tab_training;
            case "layout/activity_category_pronunciation_0":
                return R.layout.activity_category_pronunciation;
            case "layout/dialogue_dialog_0":
                return R.layout.dialogue_dialog;
            case "layout/consonant_phonetic_item_0":
                return R.layout.consonant_phonetic_item;
            case "layout/activity_settings_0":
                return R.layout.activity_settings;
            case "layout/language_popup_0":
                return R.layout.language_popup;
            case "layout/consonant_item_0":
                return R.layout.consonant_item;
            case "layout/listening_left_item_0":
                return R.layout.listening_left_item;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            // This tag leads to R.layout.activity_search_new, which getDataBinder binds through
            // SearchActivityBinding. The similar "layout/activity_search_0" leads to
            // ActivitySearchBinding.
            case "layout/activity_search_new_0":
                return R.layout.activity_search_new;
            case "layout/training_category_item_0":
                return R.layout.training_category_item;
            case "layout/activity_modify_pwd_0":
                return R.layout.activity_modify_pwd;
            case "layout/activity_recording_dialogue_0":
                return R.layout.activity_recording_dialogue;
            case "layout/activity_category_select_0":
                return R.layout.activity_category_select;
            case "layout/activity_switch_language_0":
                return R.layout.activity_switch_language;
            case "layout/activity_choose_role_0":
                return R.layout.activity_choose_role;
            case "layout/vowel_phonetic_item_layout_0":
                return R.layout.vowel_phonetic_item_layout;
            // "layout/activity_search_0" gives R.layout.activity_search. It does not match
            // "layout/activity_search_new_0" or "layout/activity_search_history_0", because each
            // tag is compared in full.
            case "layout/activity_search_0":
                return R.layout.activity_search;
            case "layout/fragment_search_action_0":
                return R.layout.fragment_search_action;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_spoken_of_exam_0":
                return R.layout.activity_spoken_of_exam;
            case "layout/my_training_category_item_0":
                return R.layout.my_training_category_item;
            case "layout/listening_right_item_0":
                return R.layout.listening_right_item;
            case "layout/activity_full_screen_play_0":
                return R.layout.activity_full_screen_play;
            case "layout/subject_preview_item_0":
                return R.layout.subject_preview_item;
            case "layout/activity_bind_phone_0":
                return R.layout.activity_bind_phone;
            case "layout/activity_public_login_0":
                return R.layout.activity_public_login;
            case "layout/fragment_common_course_progress_list_view_0":
                return R.layout.fragment_common_course_progress_list_view;
            case "layout/history_best_dialog_0":
                return R.layout.history_best_dialog;
            case "layout/register_protocol_activity_0":
                return R.layout.register_protocol_activity;
            case "layout/recording_left_item_0":
                return R.layout.recording_left_item;
            case "layout/activity_welcome_0":
                return R.layout.activity_welcome;
            case "layout/fragment_spoken_apply_0":
                return R.layout.fragment_spoken_apply;
            case "layout/activity_about_us_0":
                return R.layout.activity_about_us;
            // "layout/common_titlebar_2_0" gives common_titlebar_2. Its case is separate from
            // "layout/common_titlebar_0", which gives common_titlebar.
            case "layout/common_titlebar_2_0":
                return R.layout.common_titlebar_2;
            // The id returned here selects SearchHistoryBinding2 in getDataBinder, not
            // SearchHistoryBinding, which serves "layout/fragment_search_history_0".
            case "layout/activity_search_history_0":
                return R.layout.activity_search_history;
            case "layout/fragment_course_introduce_0":
                return R.layout.fragment_course_introduce;
            case "layout/fragment_tab_mine_0":
                return R.layout.fragment_tab_mine;
            case "layout/activity_course_detail_0":
                return R.layout.activity_course_detail;
            case "layout/activity_spoken_of_ku_xue_0":
                return R.layout.activity_spoken_of_ku_xue;
            // The fragment tag returns R.layout.fragment_search_history, which getDataBinder binds
            // through SearchHistoryBinding. That differs from the activity_search_history tag just
            // above.
            case "layout/fragment_search_history_0":
                return R.layout.fragment_search_history;
            case "layout/fragment_tab_course_0":
                return R.layout.fragment_tab_course;
            case "layout/activity_subject_preview_0":
                return R.layout.activity_subject_preview;
            case "layout/activity_register_new_0":
                return R.layout.activity_register_new;
            case "layout/record_dialog_0":
                return R.layout.record_dialog;
            case "layout/activity_common_course_list_0":
                return R.layout.activity_common_course_list;
            case "layout/activity_subject_preview_2_0":
                return R.layout.activity_subject_preview_2;
            case "layout/fragment_course_detail_teacher_list_0":
                return R.layout.fragment_course_detail_teacher_list;
            case "layout/fragment_course_table_0":
                return R.layout.fragment_course_table;
            case "layout/try_ones_hand_item_0":
                return R.layout.try_ones_hand_item;
            case "layout/activity_practice_0":
                return R.layout.activity_practice;
            case "layout/fragment_common_course_list_view_0":
                return R.layout.fragment_common_course_list_view;
            case "layout/recording_right_item_0":
                return R.layout.recording_right_item;
            case "layout/activity_cet_oral_detail_0":
                return R.layout.activity_cet_oral_detail;
            case "layout/activity_spoken_of_apply_0":
                return R.layout.activity_spoken_of_apply;
            case "layout/activity_register_0":
                return R.layout.activity_register;
            case "layout/activity_common_text_0":
                return R.layout.activity_common_text;
            case "layout/other_training_category_item_0":
                return R.layout.other_training_category_item;
            case "layout/activity_training_edit_0":
                // This is the last listed tag. Every tag, listed or not, leaves this switch with
                // either an id or the 0 below.
                return R.layout.activity_training_edit;
        }
        // Passing this 0 on to getDataBinder matches no case and yields null. An unknown tag
        // therefore ends as a null binding and never as an exception.
        return 0;
    }
    /**
     * Looks up a property name by its numeric id. Ids outside 0 to length-1 give null rather than
     * an ArrayIndexOutOfBoundsException. With the current 18 names, convertBrIdToString(0) is "_all", convertBrIdToString(17) is
     * "viewModel", and convertBrIdToString(18) or convertBrIdToString(-1) is null.
     */
    String convertBrIdToString(int id) {
        // The && stops at the first false test, so the array is indexed only when both bounds
        // hold. For example, id 5 passes both tests and returns "fluency", and id 11 returns
        // "pron". Reading sKeys here is what first builds the holder class.
        return id >= 0 && id < InnerBrLookup.sKeys.length ? InnerBrLookup.sKeys[id] : null;
    }
    /**
     * Keeping the table in a nested class means the array is built only when this class is first
     * used, on the first call to the lookup above.
     */
    private static class InnerBrLookup {
        /**
         * An entry's position is its id, so inserting or removing a name shifts every later id and
         * breaks code that refers to properties by number. The names are in sorted order, with
         * "_all" first at index 0.
         */
        static String[] sKeys = {
            "_all",
            "attemptEntity",
            "categoryEntity",
            "editPractice",
            "errorImageResId",
            "fluency",
            "integrity",
            "isReload",
            "overall",
            "placeholder",
            "productEntity",
            "pron",
            "recordId",
            "sentenceEntity",
            "serviceValue",
            "structureInfo",
            "summaryEntity",
            "viewModel"
        };
    }
}
