/*
 * Shows a list of ambient display modes and sends the tapped mode to each connected wearable node
 * as a message path. onCreate connects a GoogleApiClient with the Wearable API, fills ambientList
 * in display order and binds it to the list; onDestroy disconnects the same client. A tap turns
 * the row's enum constant into its name and hands it to a new SendDataTask, which, off the main
 * thread, waits for the connected node ids and sends one message per node. The send results arrive
 * in callbacks that only log.
 */
package dd.watchdesigner;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import dd.watchdesigner.speaker.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class SettingAmbientActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Constant names are sent verbatim in the message path, so renaming one changes what a
     * receiver sees.
     */
    public enum Ambient {
        normal,
        normal_hour_min,
        simple_digital,
        simple_analog,
        simple_digital_24,
    }
    /**
     * Row model: string resource ids for title and description, a drawable id, and the mode sent
     * when the row is tapped.
     */
    public class AmbientItem {
        public int icon;
        int title;
        int description;
        Ambient screen;
    }

    private ArrayList<AmbientItem> ambientList;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ambient);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Connection is started before the list exists so it has time to finish before the first
        // tap.
        connect();

        // Add order is row order, and onItemClick indexes this list directly by position.
        ambientList = new ArrayList<AmbientItem>();
        AmbientItem am0 = new AmbientItem();
        am0.screen = Ambient.normal;
        am0.title = R.string.ambient_option_full_title;
        am0.icon = R.drawable.icon_full;
        am0.description = R.string.ambient_option_full_description;
        ambientList.add(am0);

        AmbientItem am = new AmbientItem();
        am.screen = Ambient.normal_hour_min;
        am.icon = R.drawable.icon_hand2;
        am.title = R.string.ambient_option_hourmin_title;
        am.description = R.string.ambient_option_hourmin_description;
        ambientList.add(am);

        am = new AmbientItem();
        am.screen = Ambient.simple_analog;
        am.icon = R.drawable.icon_hand;
        am.title = R.string.ambient_option_simpleanalog_title;
        am.description = R.string.ambient_option_simpleanalog_description;
        ambientList.add(am);

        am = new AmbientItem();
        am.screen = Ambient.simple_digital;
        am.icon = R.drawable.icon_simple;
        am.title = R.string.ambient_option_simpledigital_title;
        am.description = R.string.ambient_option_simpledigital_description;
        ambientList.add(am);

        am = new AmbientItem();
        am.screen = Ambient.simple_digital_24;
        am.icon = R.drawable.icon_simple2;
        am.title = R.string.ambient_option_simpledigital24_title;
        am.description = R.string.ambient_option_simpledigital24_description;
        ambientList.add(am);

        list = (ListView) findViewById(R.id.list);
        list.setAdapter(new AmbientAdapter());
        list.setOnItemClickListener(this);
    }

    private GoogleApiClient mGoogleApiClient;

    /**
     * Builds a client with only the Wearable API; connect() returns at once and the connection
     * completes asynchronously.
     */
    private void connect() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        // Releases the client created in connect before the activity is torn down.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header here, so position indexes the list directly, e.g. the third row gives
        // simple_analog.
        String mode = ambientList.get(position).screen.name();
        // A fresh task per tap, since an AsyncTask instance can execute only once.
        new SendDataTask(mode).execute();
    }

    private class SendDataTask extends AsyncTask<Void, Void, Void> {
        String mode;

        public SendDataTask(String mode) {
            this.mode = mode;
        }

        @Override
        protected Void doInBackground(Void... args) {
            Collection<String> nodes = getNodes();
            // With no connected node the loop does nothing and no message is sent.
            for (String node : nodes) {
                sendAmbientModeMessage(node);
            }
            return null;
        }

        private void sendAmbientModeMessage(String node) {
            // The mode travels in the path and the payload is null, e.g.
            // /setting/ambient_mode/simple_digital_24.
            final String msg = "/setting/ambient_mode/" + mode;
            Cons.log("newsevi SendDataTask msg " + msg);
            // Sending is asynchronous; the task does not wait for results, which are delivered to
            // the callback.
            Wearable.MessageApi.sendMessage(
                    mGoogleApiClient, node, msg, null).setResultCallback(

                    new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                            // A failed send is only logged, with no retry and no message to the
                            // user.
                            if (!sendMessageResult.getStatus().isSuccess()) {
                                Cons.log("Failed to send message with status code: "
                                        + sendMessageResult.getStatus().getStatusCode());
                            }
                            Cons.log("newsevi SendDataTask " + msg + " RESULT " + sendMessageResult.getStatus().isSuccess());
                        }
                    }
            );
        }

        private Collection<String> getNodes() {
            // A set, so a node id reported twice gets a single message.
            HashSet<String> results = new HashSet<String>();

            // Blocks this worker thread until the connected-node query completes.
            NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(
                    mGoogleApiClient).await();

            for (Node node : nodes.getNodes()) {
                results.add(node.getId());
            }

            return results;
        }
    }


    public class AmbientAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ambientList.size();
        }

        @Override
        public AmbientItem getItem(int position) {
            // Typed to AmbientItem so getView can read the fields without a cast.
            return ambientList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows; every field is set again below so old content never shows.
            if (convertView == null) {
                convertView = LayoutInflater.from(SettingAmbientActivity.this).inflate(R.layout.item_setting, null);
            }

            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView description = (TextView) convertView.findViewById(R.id.description);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);

            AmbientItem item = getItem(position);
            // These setters take resource ids and resolve them to text and images.
            title.setText(item.title);
            icon.setImageResource(item.icon);
            description.setText(item.description);
            return convertView;
        }
    }

}
