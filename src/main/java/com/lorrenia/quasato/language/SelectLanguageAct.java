package com.lorrenia.quasato.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.config.LanguagePrefs;
import com.lorrenia.framework.utils.extensions.RxExtKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.contentlanguage.Language;
import com.lorrenia.quasato.general.contentlanguage.LanguageContract;
import com.lorrenia.quasato.general.contentlanguage.LanguagePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The language page of the settings: the languages the server offers; a tap keeps the choice on
 * the device (the settings row shows its name), tells the server and closes the page.
 */
public class SelectLanguageAct extends BaseActivity2 implements LanguageContract.LanguageView {

    private final List<Language> languages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SelectLanguageAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        ListView list = findViewById(R.id.lv_select_language);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> select(languages.get(position)));
        findViewById(R.id.tv_select_language_back).setOnClickListener(v -> finish());
        new LanguagePresenter(this).fetchLanguages(null);
    }

    @Override
    public void onLanguagesLoaded(List<Language> loaded) {
        if (loaded == null || isFinishing()) {
            return;
        }
        languages.clear();
        languages.addAll(loaded);
        adapter.clear();
        for (Language language : loaded) {
            adapter.add(language.name);
        }
        ListView list = findViewById(R.id.lv_select_language);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        for (int i = 0; i < loaded.size(); i++) {
            if (loaded.get(i).code != null && loaded.get(i).code.equals(LanguagePrefs.getLanguageCode())) {
                list.setItemChecked(i, true);
            }
        }
    }

    private void select(Language language) {
        LanguagePrefs.setLanguageCode(language.code);
        LanguagePrefs.setLanguageName(language.name);
        RxExtKt.subscribeIgnoringErrors(LanguagePresenter.COMPANION.updateLanguage(language.code));
        finish();
    }

    @Override
    public String getPageName() {
        return "select_language";
    }
}
