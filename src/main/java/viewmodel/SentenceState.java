package viewmodel;

import android.databinding.ObservableBoolean;

/**
 * Display state of the sentence screen: whether the Chinese expound and the English sentence are
 * shown.
 */
public class SentenceState {
    public ObservableBoolean showChinese = new ObservableBoolean(true);
    public ObservableBoolean showEnglish = new ObservableBoolean(true);
}
