/*
 * Loads the style tags into a horizontal panel and the musicians of all styles, then shows the
 * musicians in one list sorted by the spelling from CharacterParser. A spellings list is rebuilt
 * next to each sorted list, position for position, so the side bar can jump to the first name
 * starting with the touched letter. Picking a tag only records it. The submit button hides the
 * panel and reloads the musicians for that tag.
 */
package net.zendebex.LuooFM.activity.musician;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.MusicianIconAdapter;
import net.zendebex.LuooFM.adapter.TypeAdapter;
import net.zendebex.LuooFM.entity.MusicianInfoEntity;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.CharacterParser;
import net.zendebex.LuooFM.widget.SideBar;

/**
 * All musicians, sorted by the pinyin of their names with a letter index, filtered by a style
 * chosen in the type panel (the arrow opens it, submit applies the choice).
 */
public class MusicianListActivity extends BaseActivity {

    @BindView(R.id.rv_musician)
    UltimateRecyclerView rvMusician;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.tv_above_title)
    TextView tvAboveTitle;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rv_type)
    RecyclerView rvType;

    private Unbinder unbinder;
    private MusicianIconAdapter musicianAdapter;
    private TypeAdapter typeAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the spelling of each musician in the order the adapter shows them; index i belongs to
     * list position i.
     */
    private final List<String> spellings = new ArrayList<>();
    /**
     * The last tag picked in the panel, or null until one is picked; submit then sends 0.
     */
    private Tag selectedTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musician_list);
        unbinder = ButterKnife.bind(this);
        tvAboveTitle.setText(R.string.musician);

        layoutManager = new LinearLayoutManager(this);
        rvMusician.setLayoutManager(layoutManager);
        musicianAdapter = new MusicianIconAdapter(this);
        rvMusician.setAdapter(musicianAdapter);

        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(letter -> {
            for (int i = 0; i < spellings.size(); i++) {
                // Scrolls to the first spelling whose upper-case form starts with the letter; with
                // no match, the list stays where it is.
                if (spellings.get(i).toUpperCase().startsWith(letter)) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });

        rvType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new TypeAdapter(this, true, R.layout.vol_type_list_item);
        // A selection only stores the tag; nothing loads until submit.
        typeAdapter.setOnItemSelectedListener((position, tag) -> selectedTag = tag);
        rvType.setAdapter(typeAdapter);
        // The panel and its submit button start hidden and are always shown or hidden together.
        showTypes(false);
        ivArrow.setOnClickListener(v -> showTypes(rvType.getVisibility() != View.VISIBLE));
        btnSubmit.setOnClickListener(v -> {
            showTypes(false);
            loadMusicians(selectedTag == null ? 0 : (int) selectedTag.getTagId());
        });

        loadTypes();
        loadMusicians(0);
    }

    private void showTypes(boolean show) {
        rvType.setVisibility(show ? View.VISIBLE : View.GONE);
        btnSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void loadTypes() {
        getApiService().getTags("public,max-age=0", "style", 0L)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(tags -> {
                    // A null result or a null tag list leaves the panel as it was.
                    if (tags != null && tags.getTags() != null) {
                        typeAdapter.setTagsOnly(tags.getTags());
                    }
                }, this::handleError);
    }

    /**
     * The server groups musicians by style; a tag id of 0 or below asks for every style.
     */
    final void loadMusicians(int tagId) {
        // Negative ids are raised to 0 before the request.
        getApiService().getMusiciansByTag("tag", Math.max(tagId, 0), 100)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(this::showMusicians, this::handleError);
    }

    private void showMusicians(Map<String, List<MusicianInfoEntity>> groups) {
        // A musician can appear under several styles. Keying by indie id keeps one entry each, at
        // the place of its first appearance, and a later duplicate replaces the stored object. A
        // null map gives an empty list.
        Map<Integer, MusicianInfoEntity> byId = new LinkedHashMap<>();
        if (groups != null) {
            for (List<MusicianInfoEntity> group : groups.values()) {
                for (MusicianInfoEntity musician : group) {
                    byId.put(musician.getIndieId(), musician);
                }
            }
        }
        List<MusicianInfoEntity> musicians = new ArrayList<>(byId.values());
        CharacterParser parser = CharacterParser.getInstance();
        // Sorted case-insensitively by spelling; getSpelling is computed again for each
        // comparison.
        Collections.sort(musicians, (a, b) -> parser.getSpelling(a.getName()).compareToIgnoreCase(parser.getSpelling(b.getName())));
        // Rebuilt after sorting so the indexes match the list handed to the adapter below.
        spellings.clear();
        for (MusicianInfoEntity musician : musicians) {
            spellings.add(parser.getSpelling(musician.getName()));
        }
        musicianAdapter.setMusicians(musicians);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
