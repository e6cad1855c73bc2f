/*
 * Loads the bundled "province.json" asset and turns its JSON array into Province objects, each
 * holding a name from key "n" and a list of city names from the "s" array. Each city name is read
 * from the city object's own "n" key. The caller gets a fresh list on every call, and nothing is
 * cached between calls.
 */
package net.zendebex.LuooFM.biz;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.entity.Province;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceDao {

	private Context context;
	public ProvinceDao(Context context)
	{
		this.context = context;
	}

	public List<Province> loadProvinces()
	{
		List<Province> provinceList = new ArrayList<Province>();
		try {
			InputStream inputStream = context.getAssets().open("province.json");
			// The buffer is sized from available() and filled by a single read, so the whole asset
			// is taken as one UTF-8 string.
			byte[] b = new byte[inputStream.available()];
			inputStream.read(b);
			inputStream.close();
			String jsonStr = new String(b, "utf-8");
			JSONArray jproinces = new JSONArray(jsonStr);

			for(int i=0;i<jproinces.length();i++)
			{
				Province province = new Province();
				JSONObject jprovince = jproinces.getJSONObject(i);
				province.setName(jprovince.optString("n"));
				JSONArray jcities = jprovince.optJSONArray("s");
				List<String> cityList = new ArrayList<String>();
				for(int j=0;j<jcities.length();j++)
				{
					// The Sichuan entry "达川" is stored as "达州" instead of its raw name. Every
					// other city name is copied unchanged.
					JSONObject jcity = jcities.optJSONObject(j);
					// the asset still lists Dachuan under Sichuan; show it as Dazhou
					if ("四川".equals(province.getName()) && "达川".equals(jcity.optString("n")))
					{
						cityList.add("达州");
					}
					else
					{
						cityList.add(jcity.optString("n"));
					}
				}

				province.setCities(cityList);
				provinceList.add(province);
			}

		}catch (Exception e)
		{
            // Any exception ends parsing, such as a missing asset, bad JSON, or a province without
            // an "s" array. The provinces already added are still returned, so the result can be
            // empty or partial.
            e.printStackTrace();
		}

		return provinceList;
	}
}
