/*
 * Runnable that seeds the AreaRegion table once. If the table already has rows it returns at once;
 * otherwise it reads the bundled JSON array, maps each object's id, code, parentId, name and level
 * into an AreaRegion, and saves them all in one saveAll call. Database, JSON and IO failures are
 * only logged, so the table can stay empty and a later run tries again.
 */
package app.data;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.user.model.AreaRegion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import db.DbManager;

/**
 * Fills the empty region table (provinces, cities and areas the address picker and the address
 * list read) from the region list packed with the app (assets/area_region.json).
 */
public class LoadRegionTableTask implements Runnable {

    private static final String TAG = "LoadRegionTableTask";
    private static final String REGION_FILE = "area_region.json";

    final DbManager db;
    final Context context;

    public LoadRegionTableTask(DbManager db, Context context) {
        this.db = db;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // The count check keeps repeated runs from inserting the rows twice.
            if (db.count(Selector.from(AreaRegion.class)) > 0) {
                return;
            }
            JSONArray rows = new JSONArray(readAsset(REGION_FILE));
            List<AreaRegion> regions = new ArrayList<AreaRegion>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                AreaRegion region = new AreaRegion();
                // getInt and getString throw JSONException on a missing key, so one bad row aborts
                // the whole load before anything is saved.
                region.id = row.getInt("id");
                region.code = row.getString("code");
                region.parentId = row.getInt("parentId");
                region.name = row.getString("name");
                region.level = row.getInt("level");
                regions.add(region);
            }
            db.saveAll(regions);
        } catch (DbException e) {
            LogUtils.error(TAG, e);
        } catch (JSONException e) {
            LogUtils.error(TAG, e);
        } catch (IOException e) {
            LogUtils.error(TAG, e);
        }
    }

    private String readAsset(String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which the > 0 test also stops on.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding happens after all bytes are collected, so a multi-byte character split
            // across two reads stays intact.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
