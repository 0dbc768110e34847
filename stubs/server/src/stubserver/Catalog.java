package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The read-only side of the stand-in backend: car brands, series and models, the versioned lists
 * (provinces, ads, hot brands and cars, questions, strategies) and the web-page links, all read
 * from the seed files. Image and page links are server paths ("/img/…", "/h5/…"); the server makes
 * them absolute when it answers.
 */
final class Catalog {
    final JsonObject sys;
    final JsonObject cars;
    final String unit;
    private final Map<String, JsonObject> brands = new LinkedHashMap<>();
    private final Map<String, JsonObject> series = new LinkedHashMap<>();
    private final Map<String, JsonObject> models = new HashMap<>();
    /** series id -> brand, series id -> manufacturer name, model id -> series */
    private final Map<String, JsonObject> brandOf = new HashMap<>();
    private final Map<String, String> makerOf = new HashMap<>();
    private final Map<String, JsonObject> seriesOf = new HashMap<>();

    Catalog(JsonObject sys, JsonObject cars) {
        this.sys = sys;
        this.cars = cars;
        this.unit = J.s(cars, "unit", "万");
        for (JsonElement b : J.a(cars, "brands")) {
            JsonObject brand = b.getAsJsonObject();
            brands.put(J.s(brand, "id"), brand);
            for (JsonElement m : J.a(brand, "makers")) {
                for (JsonElement s : J.a(m.getAsJsonObject(), "series")) {
                    JsonObject ser = s.getAsJsonObject();
                    String sid = J.s(ser, "id");
                    series.put(sid, ser);
                    brandOf.put(sid, brand);
                    makerOf.put(sid, J.s(m.getAsJsonObject(), "name"));
                    for (JsonElement x : J.a(ser, "models")) {
                        models.put(J.s(x.getAsJsonObject(), "id"), x.getAsJsonObject());
                        seriesOf.put(J.s(x.getAsJsonObject(), "id"), ser);
                    }
                }
            }
        }
    }

    int version(String name) {
        return J.i(J.obj(sys, "versions"), name);
    }

    JsonObject model(String id) {
        return models.get(id);
    }

    JsonObject seriesOfModel(String modelId) {
        return seriesOf.get(modelId);
    }

    JsonObject brandOfSeries(String seriesId) {
        return brandOf.get(seriesId);
    }

    boolean hasBrand(String id) {
        return brands.containsKey(id);
    }

    boolean hasCity(String cityId) {
        for (JsonElement p : J.a(sys, "provinces"))
            for (JsonElement c : J.a(p.getAsJsonObject(), "citys"))
                if (J.s(c.getAsJsonObject(), "id").equals(cityId)) return true;
        return false;
    }

    static String img(String kind, String id) {
        return "/img/" + kind + "-" + id + ".png";
    }

    // ---- versioned lists ----

    JsonObject cacheInfo() {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : J.obj(sys, "versions").entrySet()) v.add(e.getKey(), e.getValue());
        return J.o("updateCacheInfo", v);
    }

    private JsonObject sortModel(JsonObject brand) {
        String id = J.s(brand, "id");
        return J.o("id", id, "name", J.s(brand, "name"), "logoUrl", img("brand", id), "firstLetters", J.s(brand, "firstLetters"));
    }

    /** isAll=true: every brand; otherwise only brands with cars on sale (at least one series). */
    JsonObject brandList(boolean all) {
        JsonArray list = new JsonArray();
        for (JsonObject b : brands.values()) if (all || hasSeries(b)) list.add(sortModel(b));
        return J.o("brandList", list, "brandListVersion", version("brandListVersion"));
    }

    /** The brands a technician can name as his own: all of them. The app reads the version under brandListVersion. */
    JsonObject masterBrandList() {
        JsonArray list = new JsonArray();
        for (JsonObject b : brands.values()) list.add(sortModel(b));
        return J.o("masterCarBrandList", list, "brandListVersion", version("masterCarBrandListVersion"));
    }

    private boolean hasSeries(JsonObject brand) {
        for (JsonElement m : J.a(brand, "makers")) if (J.a(m.getAsJsonObject(), "series").size() > 0) return true;
        return false;
    }

    JsonObject provinces() {
        JsonArray out = new JsonArray();
        for (JsonElement p : J.a(sys, "provinces")) {
            JsonObject prov = p.getAsJsonObject();
            JsonArray cities = new JsonArray();
            for (JsonElement c : J.a(prov, "citys"))
                cities.add(J.o("id", J.s(c.getAsJsonObject(), "id"), "name", J.s(c.getAsJsonObject(), "name"), "provinceId", J.s(prov, "id")));
            out.add(J.o("id", J.s(prov, "id"), "name", J.s(prov, "name"), "citys", cities));
        }
        return J.o("result", out, "provinceListVersion", version("provinceListVersion"));
    }

    JsonObject homeAds(String cityId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.a(sys, "ads")) {
            JsonObject ad = e.getAsJsonObject();
            String id = J.s(ad, "id");
            if (J.forCity(ad, cityId))
                out.add(J.o("title", J.s(ad, "title"), "picUrl", img("ad", id), "linkUrl", "/h5/ad.html?id=" + id));
        }
        return J.o("homeAdList", out, "homeAdListVersion", version("homeAdListVersion"));
    }

    JsonObject hotBrands(String cityId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.a(cars, "hotBrands"))
            if (J.forCity(e.getAsJsonObject(), cityId)) out.add(sortModel(brands.get(J.s(e.getAsJsonObject(), "id"))));
        return J.o("hotBrandList", out, "hotBrandListVersion", version("hotBrandListVersion"));
    }

    JsonObject hotCars(String cityId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.a(cars, "hotCars")) {
            String id = J.s(e.getAsJsonObject(), "id");
            if (J.forCity(e.getAsJsonObject(), cityId))
                out.add(J.o("id", id, "name", J.s(series.get(id), "name"), "picUrl", img("series", id)));
        }
        return J.o("hotCarList", out, "hotCarListVersion", version("hotCarListVersion"));
    }

    JsonObject strategies() {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.a(sys, "strategies"))
            out.add(J.o("title", J.s(e.getAsJsonObject(), "title"), "jumpUrl", "/h5/strategy.html?id=" + J.s(e.getAsJsonObject(), "id")));
        return J.o("strategyList", out, "strategyListVersion", version("strategyListVersion"));
    }

    JsonObject questions() {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.a(sys, "questions")) {
            JsonObject q = e.getAsJsonObject();
            out.add(J.o("id", J.s(q, "id"), "cmsTitle", J.s(q, "cmsTitle"), "cmsContent", J.s(q, "cmsContent"),
                    "cmsUrl", "/h5/question.html?id=" + J.s(q, "id")));
        }
        return J.o("questionList", out, "questionListVersion", version("questionListVersion"));
    }

    JsonObject h5() {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : J.obj(sys, "h5").entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    // ---- cars ----

    /** A brand's series grouped by manufacturer; inStock keeps series with a model in stock. Prices span the models shown. */
    JsonObject seriesByBrand(String brandId, boolean inStock) {
        JsonObject brand = brands.get(brandId);
        if (brand == null) throw J.no(404, "品牌不存在");
        JsonArray makers = new JsonArray();
        for (JsonElement m : J.a(brand, "makers")) {
            JsonArray list = new JsonArray();
            for (JsonElement s : J.a(m.getAsJsonObject(), "series")) {
                JsonObject ser = s.getAsJsonObject();
                double min = Double.MAX_VALUE, max = 0;
                for (JsonElement x : J.a(ser, "models")) {
                    JsonObject mo = x.getAsJsonObject();
                    if (inStock && J.i(mo, "stock") <= 0) continue;
                    min = Math.min(min, J.d(mo, "price"));
                    max = Math.max(max, J.d(mo, "price"));
                }
                if (max == 0) continue;
                String id = J.s(ser, "id");
                list.add(J.o("id", id, "name", J.s(ser, "name"), "minPrice", J.money(min), "maxPrice", J.money(max),
                        "unit", unit, "picUrl", img("series", id)));
            }
            if (list.size() > 0) makers.add(J.o("carManufacturerName", J.s(m.getAsJsonObject(), "name"), "carSeriesList", list));
        }
        return J.o("carBrandName", J.s(brand, "name"), "logoUrl", img("brand", brandId), "carManufacturerSeriesList", makers);
    }

    /** A series' models grouped by model year, newest year first; all=false keeps models in stock. */
    JsonObject modelsBySeries(String seriesId, boolean all) {
        JsonObject ser = series.get(seriesId);
        if (ser == null) throw J.no(404, "车系不存在");
        Map<String, JsonArray> byYear = new TreeMap<>(Collections.<String>reverseOrder());
        for (JsonElement x : J.a(ser, "models")) {
            JsonObject m = x.getAsJsonObject();
            if (!all && J.i(m, "stock") <= 0) continue;
            String year = J.s(m, "year");
            if (!byYear.containsKey(year)) byYear.put(year, new JsonArray());
            byYear.get(year).add(modelEntity(ser, m));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byYear.entrySet()) groups.add(J.o("years", e.getKey(), "carModelModels", e.getValue()));
        return J.o("carSeriesName", J.s(ser, "name"), "seriesPicUrl", img("series", seriesId), "carModelList", groups);
    }

    private JsonObject modelEntity(JsonObject ser, JsonObject m) {
        String id = J.s(m, "id");
        int stock = J.i(m, "stock");
        JsonArray colors = new JsonArray();
        JsonObject palette = J.obj(cars, "palette");
        for (char c : J.s(m, "colors", "").toCharArray()) {
            JsonArray p = palette.getAsJsonArray(String.valueOf(c));
            if (p == null) continue;
            String ext = p.get(1).getAsString(), in = p.get(3).getAsString();
            colors.add(J.o("extName", p.get(0).getAsString(), "extRbg", ext, "extPicUrl", img("color", ext.substring(1, 7)),
                    "intName", p.get(2).getAsString(), "intRbg", in, "intPicUrl", img("color", in.substring(1, 7)),
                    "carGoodsId", id + "-" + c));
        }
        return J.o("id", id, "modelName", J.s(m, "name"), "gearboxType", J.s(m, "gear"), "years", J.s(m, "year"),
                "price", J.money(J.d(m, "price")), "officePrice", J.money(J.d(m, "office")), "unit", unit,
                "inventory", stock > 0, "inventoryDes", stock > 0 ? "现货" : "期货",
                "inventoryPlace", stock > 0 ? J.s(ser, "place") : null,
                "carModelUrl", J.s(m, "offSale") == null ? "/h5/car_detail.html?modelId=" + id : null, "colorList", colors);
    }

    // ---- web pages ----

    /** Title and text of a web page the app opens, or null when there is none. */
    String[] page(String name, Map<String, String> q) {
        String id = q.containsKey("id") ? q.get("id") : "";
        if (name.equals("car_detail")) {
            JsonObject m = models.get(q.containsKey("modelId") ? q.get("modelId") : "");
            if (m == null) return null;
            JsonObject ser = seriesOf.get(J.s(m, "id"));
            return new String[]{J.s(ser, "name") + " " + J.s(m, "name"), J.s(brandOf.get(J.s(ser, "id")), "name") + "，"
                    + J.s(m, "year") + "，" + J.s(m, "gear") + "，售价 " + J.money(J.d(m, "price")) + unit + "，指导价 "
                    + J.money(J.d(m, "office")) + unit + "，" + (J.i(m, "stock") > 0 ? "现车 " + J.i(m, "stock") + " 台" : "需预订")};
        }
        String list = name.equals("question") ? "questions" : name.equals("strategy") ? "strategies" : name.equals("ad") ? "ads" : null;
        if (list != null) {
            for (JsonElement e : J.a(sys, list)) {
                JsonObject o = e.getAsJsonObject();
                if (id.equals(J.s(o, "id")))
                    return new String[]{J.s(o, "title", J.s(o, "cmsTitle")), J.s(o, "content", J.s(o, "cmsContent"))};
            }
            return null;
        }
        JsonObject pages = J.obj(sys, "pages");
        JsonArray p = pages == null ? null : pages.getAsJsonArray(name);
        return p == null ? null : new String[]{p.get(0).getAsString(), p.get(1).getAsString()};
    }
}
