/*
 * Holds two item bindings that pair a binding variable with the vowel or consonant phonetic row
 * layout.
 */
package viewmodel;

import com.ixleria.kouyu.R;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PhoneticItemsViewModel {
    // 15: BR 变量 id
    public ItemBinding vowelItems = ItemBinding.of(15, R.layout.vowel_phonetic_item);
    public ItemBinding consonantItems = ItemBinding.of(15, R.layout.consonant_phonetic_item);
}
