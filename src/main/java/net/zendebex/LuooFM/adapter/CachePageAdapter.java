/*
 * A pager adapter whose pages are fragments added at runtime, with titles taken from a parallel
 * categories list. loadCategories appends the titles and creates a fragment for each "cached" or
 * "caching" type string. Other types add no page. clearPages empties both lists, and page i takes
 * its title from categories[i].
 */
package net.zendebex.LuooFM.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.entity.CategorysEntity;
import net.zendebex.LuooFM.fragment.download.MyCachedMainFragment;
import net.zendebex.LuooFM.fragment.download.MyCachingFragment;

public class CachePageAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();

    public List<CategorysEntity> categories = new ArrayList<>();

    /**
     * This offset grows by the number of pages removed at each clear. For example, after clearing
     * 2 pages the new page 0 gets id 2. FragmentPagerAdapter tags fragments by item id, so a new
     * page never picks up an earlier fragment.
     */
    private long baseId = 0;

    public CachePageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void loadCategories(List<CategorysEntity> list, List<Object> types) {
        categories.addAll(list);
        for (int i = 0; i < types.size(); i++) {
            Object type = types.get(i);
            if (type instanceof String) {
                if (type.toString().equals("cached"))
                    addFragment(new MyCachedMainFragment());
                else if (type.toString().equals("caching"))
                    addFragment(new MyCachingFragment());
            }
        }
    }

    public void clearPages() {
        baseId += fragments.size();
        fragments.clear();
        categories.clear();
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There must be a category at every position that has a fragment.
        return categories.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        Logger.d("size:" + fragments.size() + "  index:" + position);
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
