/*
 * Shows a plain list whose rows are one-key JSON object texts handed to InfoAdapter. The list
 * starts with two fixed rows, the app name with its version and the software code, followed by
 * rows parsed from the two JSON extras that startActivity puts on the intent.
 */
package com.dorritro.lms.sdk.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.activity.info.adpter.InfoAdapter;
import com.dorritro.lms.sdk.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * SDK information: the app and SDK versions, then the rows of the JSON the host set
 * (LMS.setLibJson / setOtherJson: an object of name/value pairs, or an array of such objects).
 */
public class LmsInfoActivity extends AppCompatActivity {
    private static final String EXTRA_LIB_JSON = "LIB_JSON";
    private static final String EXTRA_OTHER_JSON = "OTHER_JSON";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity, such as
     * the application context; without the flag Android refuses such a start.
     */
    public static void startActivity(Context context, String libJson, String otherJson) {
        Intent intent = new Intent(context, LmsInfoActivity.class);
        intent.putExtra(EXTRA_LIB_JSON, libJson);
        intent.putExtra(EXTRA_OTHER_JSON, otherJson);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        // A null app name, version or software code never breaks a row, because row() turns a null
        // value into "".
        rows.add(row("App", SystemUtil.getAppName(this) + " " + SystemUtil.getAppVersionName(this)));
        rows.add(row("Software code", LMS.getInstance().getSoftwareCode()));
        addRows(rows, getIntent().getStringExtra(EXTRA_LIB_JSON));
        addRows(rows, getIntent().getStringExtra(EXTRA_OTHER_JSON));
        ListView listView = new ListView(this);
        listView.setAdapter(new InfoAdapter(this, rows, 1));
        setContentView(listView);
    }

    /**
     * Builds one row as a single-entry object; for example row("App", "Demo 1.2") gives
     * {"App":"Demo 1.2"}. If put throws, the row becomes "{}" so the list never holds null.
     */
    private static String row(String key, String value) {
        try {
            return new JSONObject().put(key, value == null ? "" : value).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static void addRows(List<String> rows, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // nextValue picks the type from the text's first token: "[" yields a JSONArray, "{" a
            // JSONObject, and anything else a string, number or literal that falls into the else
            // branch.
            Object value = new org.json.JSONTokener(json).nextValue();
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    // Array elements are added as their own toString text without being wrapped by
                    // row(). An object element therefore stays the object as given, while a plain
                    // value becomes bare text rather than a key/value row.
                    rows.add(array.get(i).toString());
                }
            } else if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString gives "" for a missing key and the JSON text for a nested value.
                    // For example {"a":1,"b":"x"} yields the rows {"a":"1"} and {"b":"x"}.
                    rows.add(row(key, object.optString(key)));
                }
            } else {
                // Scalars and unparsable text both become one row under an empty key, so malformed
                // input is still shown instead of being dropped.
                rows.add(row("", json));
            }
        } catch (JSONException e) {
            rows.add(row("", json));
        }
    }
}
