/*
 * Shows two tabs, shops and services, each a fragment given the same category, subcategory and
 * search strings from the launching intent. onCreate binds views through ButterKnife, reads the
 * extras, and builds a ViewPagerAdapter with the shop fragment first and the service fragment
 * second. It then links the TabLayout to the pager, so the tab titles come from the titles given
 * to the adapter. The tab and page listeners are registered, but all their methods are empty.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.truelysell.adapters.ViewPagerAdapter;
import com.zalrivik.truelysell.fragments.phase3.CategoryServiceFragment;
import com.zalrivik.truelysell.fragments.phase3.CategoryShopFragment;
import com.zalrivik.truelysell.viewwidgets.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class CategoryBasedShopServiceActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    Context context;
    @BindView(R.id.tab_services)
    TabLayout tabServices;

    @BindView(R.id.viewpager_services)
    CustomViewPager viewpagerServices;

    CategoryServiceFragment categoryServiceFragment;
    CategoryShopFragment categoryShopFragment;

    @BindView(R.id.iv_back)
    ImageView mImgBack;

    String category  = "";
    String subcategory  = "";
    String search  = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_based_shop_service);
        // Binding has to follow setContentView and come before mImgBack is used just below.
        ButterKnife.bind(this);
        context = this;
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Missing extras come back as null and are passed to the fragments unchanged, replacing
        // the empty-string defaults.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                category = intent.getStringExtra("category");
                subcategory = intent.getStringExtra("subcategory");
                search = intent.getStringExtra("search");
            }
        } catch (Exception e) {

        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Add Fragments to adapter
        categoryShopFragment = new CategoryShopFragment();
        // init gives the fragment this activity and the three filter strings before it is added to
        // the adapter. The page order set here decides the tab order: shops, then services.
        categoryShopFragment.init(this, category, subcategory, search);
        adapter.addFragment(categoryShopFragment, getString(R.string.txt_shops));

        categoryServiceFragment = new CategoryServiceFragment();
        categoryServiceFragment.init(this, category, subcategory, search);
        adapter.addFragment(categoryServiceFragment, getString(R.string.txt_service));

        viewpagerServices.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        viewpagerServices.setOffscreenPageLimit(2);
        // Tab titles are taken from the titles passed to addFragment above.
        tabServices.setupWithViewPager(viewpagerServices);
        tabServices.setOnTabSelectedListener(this);
        viewpagerServices.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Tab and page callbacks are left empty; moving between pages relies on the
     * TabLayout-ViewPager link set up above.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
