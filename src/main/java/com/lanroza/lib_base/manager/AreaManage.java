/*
 * Loads a JSON area hierarchy from an asset once, at construction, and answers lookups against it.
 * It can list provinces, cities or districts by position, find a district code from names, and
 * turn a code back into names. Each level is an array of objects with "code" and "name", and a
 * "children" array holds the next level down. Every query parses the stored text again, and none
 * of them throws on bad data. A JSONException is caught, and the caller gets an empty or partial
 * list, or an empty string.
 */
package com.lanroza.lib_base.manager;

import android.content.Context;
import android.util.Log;

import com.lanroza.lib_base.utils.AssetsUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaManage {

    /**
     * Raw JSON text of the whole hierarchy, kept unparsed and read by every query.
     */
    private String areaData;

    public AreaManage(Context context) {
        areaData = AssetsUtil.getStringFormAsset(context, "areadata.json");
    }


    /**
     * 获得省份名称
     */
    public ArrayList<AreaBean> getProvinces() {
        // Entries keep file order, so a list index here matches the positionProvince argument of
        // getCities and getDistricts. If parsing fails partway, the entries added so far are still
        // returned.
        ArrayList<AreaBean> provinces = new ArrayList<>();
        try {
            JSONArray areaArray = new JSONArray(areaData);
            for (int i = 0; i < areaArray.length(); i++) {
                JSONObject province = areaArray.getJSONObject(i);
                String code = province.getString("code");
                String name = province.getString("name");
                AreaBean bean = new AreaBean(code, name);
                provinces.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return provinces;
    }


    /**
     * 获得城市名称列表
     */
    public ArrayList<AreaBean> getCities(int positionProvince) {
        ArrayList<AreaBean> cities = new ArrayList<>();
        try {
            JSONArray areaArray = new JSONArray(areaData);
            // positionProvince is an index into the top-level array. If it is out of range or the
            // province has no "children", org.json throws JSONException and the result is an empty
            // list.
            JSONObject province = areaArray.getJSONObject(positionProvince);

            JSONArray cityies = province.getJSONArray("children");
            for (int i = 0; i < cityies.length(); i++) {
                JSONObject city = cityies.getJSONObject(i);
                String code = city.getString("code");
                String name = city.getString("name");
                AreaBean cityBean = new AreaBean(code, name);
                cities.add(cityBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cities;
    }


    /**
     * 获得区县名称列表
     */
    public ArrayList<AreaBean> getDistricts(int positionProvince, int positionCity) {
        ArrayList<AreaBean> districs = new ArrayList<>();
        try {
            JSONArray areaArray = new JSONArray(areaData);
            // Two indexes are followed in order: first the province in the top array, then the
            // city inside that province's children. For example, (0, 2) means the third city of
            // the first province. A bad index at either level gives an empty list.
            JSONObject province = areaArray.getJSONObject(positionProvince);
            JSONArray cities = province.getJSONArray("children");
            JSONObject city = cities.getJSONObject(positionCity);
            JSONArray districtArray = city.getJSONArray("children");

            for (int i = 0; i < districtArray.length(); i++) {
                JSONObject distric = districtArray.getJSONObject(i);
                String code = distric.getString("code");
                String name = distric.getString("name");
                AreaBean districBean = new AreaBean(code, name);
                districs.add(districBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return districs;
    }

    public String getDistrictID(String province, String city, String district) {
        try {
            // When the city name equals the province name, the lookup uses the child literally
            // named "市辖区" instead. An empty city maps to "省直辖县级行政区划". Any other city name is
            // matched as given.
            if (province.equals(city)) {
                city = "市辖区";
            } else if (city.isEmpty()) {
                city = "省直辖县级行政区划";
            }
            JSONArray areaArray = new JSONArray(areaData);
            for (int i = 0; i < areaArray.length(); i++) {
                // Only the first province whose name matches is searched. Whether its city or
                // district is found or not, the method returns without looking at later provinces.
                if (areaArray.getJSONObject(i).getString("name").equals(province)) {
                    JSONArray cityArray = areaArray.getJSONObject(i).getJSONArray("children");
                    for (int j = 0; j < cityArray.length(); j++) {
                        if (cityArray.getJSONObject(j).getString("name").equals(city)) {
                            JSONArray districtArray = cityArray.getJSONObject(j).getJSONArray("children");
                            for (int k = 0; k < districtArray.length(); k++) {
                                if (districtArray.getJSONObject(k).getString("name").equals(district)) {
                                    return districtArray.getJSONObject(k).getString("code");
                                }
                            }
                            // Once a city matches, a missing district ends the search with "", so
                            // later cities with the same name are not checked.
                            return "";
                        }
                    }
                    return "";
                }
            }
            return "";
        } catch (JSONException e) {
            // Parse errors are logged and fall through to the same "" that is returned for "not
            // found".
            Log.e("get districtId error", e.toString());
        }
        return "";
    }


    /**
     * 根据省市区代码获得位置
     */
    public ArrayList<String> parseCode(String str) {
        // 六位代码
        ArrayList<String> arr = new ArrayList<>();
        // The code is read as nested prefixes of 2, 4 and 6 characters, each compared for equality
        // with the "code" at its level. For example, "110105" gives "11", "1101" and "110105". A
        // 4-character input gives a null area, so at most two names come back. Input shorter than
        // 2 gives a null province prefix, no match, and an empty list.
        if (str != null) {
            String pro = subString(str, 0, 2);
            String city = subString(str, 0, 4);
            String area = subString(str, 0, 6);
            try {
                JSONArray areaArray = new JSONArray(areaData);
                AreaBean provinceBean = match(areaArray, pro);

                // The names found so far are returned as soon as one level fails to match.
                if (provinceBean != null) {
                    arr.add(provinceBean.name);
                } else return arr;

                if (city != null) {
                    // provinceBean.id is the index match found in the top array, used here to
                    // reach that province's children.
                    JSONArray cityArray = areaArray.getJSONObject(provinceBean.id).getJSONArray("children");
                    AreaBean cityBean = match(cityArray, city);
                    if (cityBean != null) {
                        arr.add(cityBean.name);
                    } else return arr;

                    if (area != null) {
                        JSONArray areaArr = cityArray.getJSONObject(cityBean.id).getJSONArray("children");
                        AreaBean areaBean = match(areaArr, area);
                        if (areaBean != null) {
                            arr.add(areaBean.name);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arr;
    }

    /**
     * Returns null instead of throwing when str is shorter than end.
     */
    private String subString(String str, int start, int end) {
        try {
            return str.substring(start, end);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * id is set only through the three-argument constructor, which match uses, to record the
     * item's index in its parent array. Beans built with the two-argument constructor, as in
     * getProvinces, getCities and getDistricts, keep id 0.
     */
    public class AreaBean {
        private int id;
        private String code;
        private String name;

        public AreaBean(int id, String code, String name) {
            this.id = id;
            this.code = code;
            this.name = name;
        }

        public AreaBean(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 查询匹配item代码中是否匹配
     */
    private AreaBean match(JSONArray arr, String code) throws JSONException {
        // Linear scan where the first item with an equal code wins. A null code or no match
        // returns null, and callers treat null as the end of the path.
        for (int i = 0; i < arr.length(); i++) {
            JSONObject areaObj = arr.getJSONObject(i);
            String areaCode = areaObj.getString("code");
            if (areaCode.equals(code)) {
                return new AreaBean(i, areaCode, areaObj.getString("name"));
            }
        }
        return null;
    }

}
