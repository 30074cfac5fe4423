/*
 * Builds a three-level province, city and district index from a flat JSON array of regions, each
 * giving its own id, parent id and name, and shares one instance through getInstance. The first
 * setRawData call runs createTree, which fills regionMap, provinceMap and the id-keyed tree. It
 * then runs createUiTree, which copies that structure into uiTree keyed by collator-sorted names,
 * with district ids as the leaves. Once uiTree exists, isReady returns true and later data is
 * ignored.
 */
package hongbao.app.bean;

import hongbao.app.util.StringUtils;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionTree {

    private static RegionTree instance;
    private static final String tag = RegionTree.class.getSimpleName();
    private static Lock LOCK = new ReentrantLock();
    private Map<String, Map<String, Map<String, Region>>> tree;
    public Map<String, Map<String, Map<String, String>>> uiTree;
    public Map<String, Region> regionMap;
    private Map<String, String> provinceMap;
    public final String rootNodeId = "3418";
    private RegionTree.CollatorComparator comparator = new CollatorComparator();

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static RegionTree getInstance() {
        if (instance == null) {
            try {
                LOCK.lock();
                if (instance == null) {
                    instance = new RegionTree();
                }
            } finally {
                LOCK.unlock();
            }
        }
        return instance;
    }

    public boolean isReady() {
        return uiTree != null;
    }

    public void setRawData(String rawData) {
        cretateDataModel(rawData);
    }

    /**
     * Builds only while uiTree is null, so the first data given is kept. createTree must run first
     * because createUiTree reads tree and regionMap.
     */
    private void cretateDataModel(String rawData) {
        if (uiTree == null) {
            createTree(rawData);
            createUiTree();
        }
    }

    private void createUiTree() {
        // Every level is ordered by the collator comparator, so keys follow the default locale's
        // collation order. Two regions with the same name under one parent share a key, and the
        // later one replaces the earlier.
        uiTree = new TreeMap<String, Map<String, Map<String, String>>>(comparator);
        for (Map.Entry<String, Map<String, Map<String, Region>>> provinceEntry : tree
                .entrySet()) {

            String uiProvinceKey = getRegionNameById(provinceEntry.getKey());
            Map<String, Map<String, String>> uiCityMap = new TreeMap<String, Map<String, String>>(comparator);
            uiTree.put(uiProvinceKey, uiCityMap);

            for (Map.Entry<String, Map<String, Region>> cityEntry : provinceEntry
                    .getValue().entrySet()) {

                String uiCityKey = getRegionNameById(cityEntry.getKey());
                Map<String, String> uiDistrictMap = new TreeMap<String, String>(comparator);
                uiCityMap.put(uiCityKey, uiDistrictMap);

                for (Map.Entry<String, Region> districtEntry : cityEntry.getValue()
                        .entrySet()) {

                    String uiDistrictKey = getRegionNameById(districtEntry.getKey());
                    // The leaf value is the district id as text; for example, id 500 is stored as
                    // "500".
                    uiDistrictMap.put(uiDistrictKey, String.valueOf(districtEntry.getValue().getId()));
                }
            }
        }
    }

    /**
     * The first pass records each region with a non-zero parent_id (optInt gives 0 when the key is
     * missing, so those entries are dropped). Regions whose parent is rootNodeId also go into
     * provinceMap. A parse failure is printed, and the maps keep whatever had been read.
     */
    private void createTree(String data) {
        tree = new HashMap<String, Map<String, Map<String, Region>>>();
        regionMap = new HashMap<String, Region>();
        provinceMap = new HashMap<String, String>();

        try {
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                JSONObject jo;
                for (int i = 0; i < array.length(); i++) {
                    jo = (JSONObject) array.opt(i);
                    if (array.opt(i) == null) { break; }

                    int parentId = jo.optInt("parent_id");
                    if (parentId == 0) {
                        continue;
                    }
                    int id = jo.optInt("region_id");
                    String name = jo.optString("region_name");

                    Region r = new Region();
                    r.setParentId(parentId);
                    r.setId(id);
                    r.setName(name);
                    regionMap.put(String.valueOf(id), r);
                    if (String.valueOf(parentId).equals(rootNodeId)) {
                        provinceMap.put(String.valueOf(id), name);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The second pass assigns each region a level from its parent. A root parent means
        // province, a province parent means city, and anything else is a district whose
        // grandparent is looked up in regionMap, so each district's parent must be in the data.
        // Example: regions 5 (parent root), 50 (parent 5) and 500 (parent 50) produce
        // tree["5"]["50"]["500"].
        for (Map.Entry<String, Region> entry : regionMap.entrySet()) {
            String key = entry.getKey();
            Region r = entry.getValue();

            String id = String.valueOf(r.getId());
            String pid = String.valueOf(r.getParentId());

            if (pid.equals(rootNodeId)) { //省
                createTreeProvinceNode(id);
                continue;
            }

            boolean found = false;
            if (provinceMap.containsKey(pid)) { //市
                createTreeCityNode(pid, id);
                continue;
            }

            if (!found) { //区
                int ppid = regionMap.get(pid).getParentId();
                createTreeDistrictNode(String.valueOf(ppid), pid, id);
            }

        }
    }

    private void createTreeProvinceNode(String provinceNodeId) {
        if (tree != null && !tree.containsKey(provinceNodeId)) {
            tree.put(provinceNodeId, new HashMap<String, Map<String, Region>>());
        }
    }

    private void createTreeCityNode(String provinceNodeId, String cityNodeId) {
        createTreeProvinceNode(provinceNodeId);
        if (tree != null && tree.containsKey(provinceNodeId)) {
            Map<String, Map<String, Region>> cityMap = tree.get(provinceNodeId);
            if (!cityMap.containsKey(cityNodeId)) {
                cityMap.put(cityNodeId, new HashMap<String, Region>());
            }
        }
    }

    /**
     * regionMap's HashMap order is arbitrary, so a district can arrive before its city or
     * province. Calling createTreeCityNode first creates any missing ancestors. The Region is then
     * added only if its id is not already present.
     */
    private void createTreeDistrictNode(String provinceNodeId,
                                        String cityNodeId, String districtNodeId) {
        createTreeCityNode(provinceNodeId, cityNodeId);
        if (tree != null && tree.containsKey(provinceNodeId)) {
            Map<String, Map<String, Region>> cityMap = tree.get(provinceNodeId);
            if (cityMap.containsKey(cityNodeId)) {
                Map<String, Region> districtMap = cityMap.get(cityNodeId);
                if (!districtMap.containsKey(districtNodeId)) {
                    districtMap.put(districtNodeId,
                            regionMap.get(districtNodeId));
                }
            }
        }
    }

    private String getRegionNameById(String id) {
        return regionMap.get(id).getName();
    }

    /**
     * For a region whose parent is the root, returns just its name. Otherwise it treats the region
     * as a district, walks to its parent and grandparent in regionMap, and joins the names as
     * province-city-district. Example: if 5, 50 and 500 are named A, B and C, id "500" gives
     * "A-B-C" and id "5" gives "A".
     */
    public String getFullRegionNameById(String id) {
        String pName = "";
        String cName = "";
        String dName = "";

        Region r = regionMap.get(id);
        String parentId = String.valueOf(r.getParentId());
        if (!StringUtils.isEmpty(parentId)) {
            if (!parentId.equals(rootNodeId)) {//省级以下
                dName = r.getName();

                Region city = regionMap.get(parentId);
                cName = city.getName();

                Region province = regionMap.get(String.valueOf(city.getParentId()));
                pName = province.getName();

            } else {//省级
                pName = r.getName();
            }

        }

        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(pName)) {
            sb.append(pName);
        }

        if (!StringUtils.isEmpty(cName)) {
            sb.append("-").append(cName);
        }

        if (!StringUtils.isEmpty(dName)) {
            sb.append("-").append(dName);
        }

        return sb.toString();
    }

    /**
     * Compares the toString of each element through CollationKeys from the default-locale
     * Collator, so names sort by that locale's rules whatever the key type.
     */
    public class CollatorComparator implements Comparator {
        Collator collator = Collator.getInstance();

        @Override
        public int compare(Object element1, Object element2) {
            CollationKey key1 = collator.getCollationKey(element1.toString());
            CollationKey key2 = collator.getCollationKey(element2.toString());
            return key1.compareTo(key2);
        }
    }
}
