/*
 * Builds a filter panel with two rows of buttons, categories from "gc_list" and price ranges from
 * "gp_list", requested from /app/group_class.htm for the given "type". Each row starts with a 不限
 * button tagged "" and then has one button per list entry, tagged with that entry's id. gc_id and
 * gpr_id hold the tag of the red (selected) button in each row. Tapping a different button moves
 * the red background, stores its id and calls setclass, which passes both ids to the
 * GroupIndexFragment looked up through the "id" argument. change() puts both rows back to 不限
 * without notifying that fragment.
 */
package com.elvera.yunlianshangjia.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupScreenFragment extends Fragment {
    View rootView;
    HomeActivity homeActivity;
    /**
     * Looked up by the int "id" argument. It must exist, or the first selection fails in setclass.
     */
    GroupIndexFragment groupIndexFragment;
    /**
     * gc_id and gpr_id each hold the tag of the red button in their row. An empty string means the
     * 不限 button.
     */
    String gc_id,gpr_id,type;
    /**
     * Assigned only once a reply is parsed, so change() needs the reply to have arrived.
     */
    LinearLayout gc_line,gp_line;
    RequestQueue mRequestQueue;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.group_screen, container, false);
        homeActivity = (HomeActivity) getActivity();
        final Bundle bundle = this.getArguments();
        type = bundle.getString("type");
        int id=bundle.getInt("id");
        // getInt gives 0 when "id" is absent, and the lookup then uses 0.
        groupIndexFragment=(GroupIndexFragment) getFragmentManager().findFragmentById(id);
        // Starting at "" matches the 不限 buttons, which start red, so the first lookup by old tag
        // finds them.
        gc_id="";
        gpr_id="";
        // Only "type" is posted here; the activity's parameter map is not used.
        Map paraMap = new HashMap();
        paraMap.put("type", type);
        mRequestQueue = Volley.newRequestQueue(homeActivity);
        final Request<JSONObject> request = new NormalPostRequest(
                homeActivity,
                homeActivity.getAddress() + "/app/group_class.htm",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject result) {
                        try {
                            JSONArray arr = result.getJSONArray("gc_list");
                            gc_line=(LinearLayout)rootView.findViewById(R.id.gc_id);
                            View spec_button=inflater.inflate(R.layout.spec_button,null);
                            Button bu=(Button) spec_button.findViewById(R.id.mybutton);
                            // One params object is shared by every button in both rows: two thirds
                            // of the screen width, e.g. 720 px on a 1080 px screen, with pixel
                            // margins.
                            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(homeActivity.getScreenWidth()*2/3,LinearLayout.LayoutParams.WRAP_CONTENT,0);
                            lp.setMargins(16,4,16,4);
                            bu.setLayoutParams(lp);
                            bu.setText("不限");
                            bu.setTag("");
                            bu.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Tapping the button that is already selected does nothing, so
                                    // setclass is never called for an unchanged choice.
                                    if(!gc_id.equals("")){
                                        // Finds the previous selection by its tag. If two entries
                                        // share an id, findViewWithTag returns the first match in
                                        // the row.
                                        gc_line.findViewWithTag(gc_id).setBackgroundResource(R.drawable.txt_sharp);
                                        v.setBackgroundResource(R.drawable.txt_sharp_round_red);
                                        gc_id="";
                                        setclass();
                                    }
                                }
                            });
                            bu.setBackgroundResource(R.drawable.txt_sharp_round_red);
                            gc_line.addView(bu);
                            for(int i=0;i<arr.length();i++){
                                JSONObject obj=arr.getJSONObject(i);
                                View spec_button1=inflater.inflate(R.layout.spec_button,null);
                                Button bu1=(Button) spec_button1.findViewById(R.id.mybutton);
                                bu1.setLayoutParams(lp);
                                bu1.setText(obj.getString("name"));
                                bu1.setTag(obj.getString("id"));
                                // Copied to a final local so the click listener can capture this
                                // entry's id.
                                final String obj_id=obj.getString("id");
                                bu1.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if(!gc_id.equals(obj_id)){
                                            gc_line.findViewWithTag(gc_id).setBackgroundResource(R.drawable.txt_sharp);
                                            v.setBackgroundResource(R.drawable.txt_sharp_round_red);
                                            gc_id=obj_id;
                                            setclass();
                                        }
                                    }
                                });
                                gc_line.addView(bu1);
                            }
                            // The same steps are repeated for the price row, which keeps its own
                            // selection in gpr_id.
                            arr = result.getJSONArray("gp_list");
                            gp_line=(LinearLayout)rootView.findViewById(R.id.gpr_id);
                            View spec_button2=inflater.inflate(R.layout.spec_button,null);
                            Button bu2=(Button) spec_button2.findViewById(R.id.mybutton);
                            bu2.setLayoutParams(lp);
                            bu2.setText("不限");
                            bu2.setTag("");
                            bu2.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if(!gpr_id.equals("")){
                                        gp_line.findViewWithTag(gpr_id).setBackgroundResource(R.drawable.txt_sharp);
                                        v.setBackgroundResource(R.drawable.txt_sharp_round_red);
                                        gpr_id="";
                                        setclass();
                                    }
                                }
                            });
                            bu2.setBackgroundResource(R.drawable.txt_sharp_round_red);
                            gp_line.addView(bu2);
                            for(int i=0;i<arr.length();i++){
                                JSONObject obj=arr.getJSONObject(i);
                                View spec_button1=inflater.inflate(R.layout.spec_button,null);
                                Button bu1=(Button) spec_button1.findViewById(R.id.mybutton);
                                bu1.setLayoutParams(lp);
                                bu1.setText(obj.getString("name"));
                                bu1.setTag(obj.getString("id"));
                                final String obj_id=obj.getString("id");
                                bu1.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if(!gpr_id.equals(obj_id)){
                                            gp_line.findViewWithTag(gpr_id).setBackgroundResource(R.drawable.txt_sharp);
                                            v.setBackgroundResource(R.drawable.txt_sharp_round_red);
                                            gpr_id=obj_id;
                                            setclass();
                                        }
                                    }
                                });
                               gp_line.addView(bu1);
                            }
                        }catch (Exception e){}
                        // The catch above swallows parse errors, so this line also runs after a
                        // bad reply. It hides the dialog with 0, and any buttons added before the
                        // failure stay on screen.
                        homeActivity.hideProcessDialog(0);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Only network or server errors report 1 here.
                homeActivity.hideProcessDialog(1);
            }
        }, paraMap);
        mRequestQueue.add(request);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            // Clearing the field means a repeated onDestroyView skips stop().
            mRequestQueue = null;
        }
        super.onDestroyView();
    }

    /**
     * The old button has to be un-highlighted before the id is cleared, because the lookup uses
     * the old tag. With gc_id "5", the button tagged "5" turns plain, then the one tagged "" turns
     * red. If the row is already at 不限, the same button turns plain and then red again.
     */
    public void change(){
        gc_line.findViewWithTag(gc_id).setBackgroundResource(R.drawable.txt_sharp);
        gc_id="";
        gc_line.findViewWithTag(gc_id).setBackgroundResource(R.drawable.txt_sharp_round_red);
        gp_line.findViewWithTag(gpr_id).setBackgroundResource(R.drawable.txt_sharp);
        gpr_id="";
        gp_line.findViewWithTag(gpr_id).setBackgroundResource(R.drawable.txt_sharp_round_red);
    }

    private void setclass(){
        // Passes both current ids, with "" for any row left at 不限.
        groupIndexFragment.setclass(gc_id,gpr_id);
    }
}
