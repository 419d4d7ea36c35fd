/*
 * Lets the user add an activity note to the incident whose id an earlier screen saved in the
 * "Inc_ID" preferences, and sends the note to a SOAP service. onCreate reads the service address,
 * incident id and user values from several preference files into fields. The submit click copies
 * the trimmed summary and detail text into activitySummary and activityDetails, and it starts
 * CreateActTask only when both are non-empty. The task shows a blocking loading dialog and calls
 * InsertActivityNodes on a background thread, keeping the trimmed reply in strResponse. Back on
 * the UI thread it either clears the inputs and shows a success dialog whose OK button returns to
 * EscalationsDetails, or it shows a toast.
 */
package com.tellevia.concentrix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EscalationsActivityNotesCreate extends Activity implements View.OnClickListener {


    private Button btn_ActivitySubmit, btn_ActivityCancl;
    private ListView listView_GetActivityNotes;
    private EditText edt_ActivitySummary, edt_ActivitySolution;
    private TextView txt_ActivityNotesDisply;

    private Dialog dialog_att;

    String strActSummary, strActSolution;

    SharedPreferences sp_url;
    /**
     * Endpoint URL read in onCreate and passed to HttpTransportSE by the task; the submit listener
     * is attached in the same onCreate, so the address is loaded before any request can start.
     */
    public String SOAP_ADDRESS;

    String TELLEVIA_User_Type;
    String Affected_Emp_Code;
    String UserNameType;
    String Affected_Emp_Code_Search;

    /**
     * strResponse is written by doInBackground and read by onPostExecute; AsyncTask runs
     * onPostExecute only after doInBackground returns, so the read sees the write. When the call
     * throws, the field is not written and keeps whatever value it held before.
     */
    String Incident_ID, UserName, strResponse;

    Dialog dialog_loading;
    ProgressDialog pd;
    TextView txtIncidentRequestId;
    String Incident_Status;


    /**
     * The SOAP action, operation name and namespace must all match the service's published method,
     * or the call fails and onPostExecute takes the error branch.
     */
    public final String SOAP_ACTION_INS = "http://tempuri.org/InsertActivityNodes";
    public final String OPERATION_NAME_INS = "InsertActivityNodes";
    public final String NAMESPACE = "http://tempuri.org/";

    /**
     * These fields are set by the submit click just before the task starts, and the background
     * thread then reads them.
     */
    private String activitySummary = "";
    private String activityDetails = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.escalation_activitynotes);
        ActionBar mActionBar = getActionBar();
        mActionBar.setCustomView(R.layout.action_bar_text);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        TextView textviewTitle = ((TextView) findViewById(R.id.mytext));
        textviewTitle.setText("New Note");

        btn_ActivitySubmit = (Button) findViewById(R.id.btnActivitySubmit);

        edt_ActivitySummary = (EditText) findViewById(R.id.edtActivitySummary);
        edt_ActivitySolution = (EditText) findViewById(R.id.edtActivitySolution);
        txtIncidentRequestId = (TextView) findViewById(R.id.txtIncidentRequestId);

        btn_ActivitySubmit.setOnClickListener(this);

        sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
        // If no address was ever saved, the default "iit" is used; trim removes stray whitespace
        // around a saved URL before it becomes the endpoint.
        SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
        Log.v("URL", "" + SOAP_ADDRESS);

        SharedPreferences sp_tellevia_type = getSharedPreferences("TELLEVIA_USERTYPE", MODE_PRIVATE);
        TELLEVIA_User_Type = sp_tellevia_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");

        SharedPreferences sp_incident_id = getSharedPreferences("Inc_ID", MODE_PRIVATE);
        // Incident_ID is shown in txtIncidentRequestId and sent as incid_no; the status comes from
        // the same preference file.
        Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");
        Incident_Status = sp_incident_id.getString("spf_Inc_Status_Save", "iit");

        SharedPreferences sp_affected_emp_code = getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE);
        Affected_Emp_Code = sp_affected_emp_code.getString("Affected_Emp_Code_Save", "iit");

        SharedPreferences sp_usertype = getSharedPreferences("USERTYPE", MODE_PRIVATE);
        UserNameType = sp_usertype.getString("UserType_Save", "iit");

        SharedPreferences sp_searched_user = getSharedPreferences("CreateUserSearch", MODE_PRIVATE);
        Affected_Emp_Code_Search = sp_searched_user.getString("spf_CreateUserSearch_Save", "iit");

        SharedPreferences sp_user_name = getSharedPreferences("USERNAME", MODE_PRIVATE);
        // UserName is sent as activity_added, while UserNameType (from "USERTYPE") fills both
        // login_created and node_attached_by_userid.
        UserName = sp_user_name.getString("USERNAME_SAVE", "iit");

        Log.v("V0", "" + TELLEVIA_User_Type.toString());
        Log.v("V1", "" + Affected_Emp_Code.toString());
        Log.v("V2", "" + UserNameType.toString());
        Log.v("V3", "" + Affected_Emp_Code_Search.toString());
        Log.v("V4", "" + Incident_ID.toString());
        Log.v("V5", "" + UserName.toString());

        txtIncidentRequestId.setText(Incident_ID);

    }

    /**
     * The dialog is not cancelable, so back or an outside tap can't dismiss it and OK is the only
     * way out. OK starts EscalationsDetails with CLEAR_TOP: if that screen is already in the task,
     * the screens above it, this one included, are finished.
     */
    private void dialogDisplayResolution() {
        dialog_att = new Dialog(EscalationsActivityNotesCreate.this);
        dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
        dialog_att.setCancelable(false);
        TextView txtResult = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
        txtResult.setText("Your activity detail has been updated successfully...!");
        Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in_gallary = new Intent(getApplicationContext(), EscalationsDetails.class);
                in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in_gallary);
                dialog_att.cancel();
            }
        });
        dialog_att.show();
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is given this listener in onCreate, so it is the only case
        // handled.
        switch (v.getId()) {
            case R.id.btnActivitySubmit:
                activitySummary = edt_ActivitySummary.getText().toString().trim();
                activityDetails = edt_ActivitySolution.getText().toString().trim();

                // Both texts are checked after trimming, so a field holding only spaces, e.g. "
                // ", counts as empty and shows the toast.
                if (activitySummary.length() > 0 && activityDetails.length() > 0) {
                    // The task sends the values already copied into activitySummary and
                    // activityDetails.
                    // The inputs are cleared only after the service answers "true".
                    new CreateActTask().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please fill activity summary & detail", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public class CreateActTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // dialog_loading is a shared field, and onPostExecute cancels it. Making it
            // non-cancelable keeps the user from dismissing it and tapping submit again while a
            // request is running.
            dialog_loading = new Dialog(EscalationsActivityNotesCreate.this);
            dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_loading.setContentView(R.layout.processing_alert_box);
            dialog_loading.show();
            dialog_loading.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // The request carries seven named parameters, filled from the fields loaded in
                // onCreate and the texts copied on click.
                SoapObject request_insert = new SoapObject(NAMESPACE, OPERATION_NAME_INS);

                PropertyInfo property_info = new PropertyInfo();
                property_info.setName("incid_no");
                property_info.setValue(Incident_ID);
                property_info.setType(Integer.class);
                request_insert.addProperty(property_info);

                PropertyInfo property_info1 = new PropertyInfo();
                property_info1.setName("summary");
                property_info1.setValue(activitySummary);
                property_info1.setType(String.class);
                request_insert.addProperty(property_info1);

                PropertyInfo property_info2 = new PropertyInfo();
                property_info2.setName("activity_details");
                property_info2.setValue(activityDetails);
                property_info2.setType(String.class);
                request_insert.addProperty(property_info2);

                PropertyInfo property_info3 = new PropertyInfo();
                property_info3.setName("login_created");
                property_info3.setValue(UserNameType);
                property_info3.setType(String.class);
                request_insert.addProperty(property_info3);

                PropertyInfo property_info4 = new PropertyInfo();
                property_info4.setName("node_attached_by_userid");
                property_info4.setValue(UserNameType);
                property_info4.setType(String.class);
                request_insert.addProperty(property_info4);

                PropertyInfo property_info5 = new PropertyInfo();
                property_info5.setName("activity_added");
                property_info5.setValue(UserName);
                property_info5.setType(String.class);
                request_insert.addProperty(property_info5);

                PropertyInfo property_info6 = new PropertyInfo();
                property_info6.setName("company");
                property_info6.setValue(100);
                property_info6.setType(Integer.class);
                request_insert.addProperty(property_info6);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);

                // dotNet makes ksoap2 encode the parameters the way .NET ASMX services expect
                // them.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request_insert);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        SOAP_ADDRESS);

                // A network error or SOAP fault lands in the inner catch and is only logged, so
                // strResponse is not updated and the UI reports failure, unless the field still
                // holds "true" from an earlier run.
                try {
                    androidHttpTransport.call(SOAP_ACTION_INS,
                            envelope);

                    Object response_result = envelope.getResponse();
                    Log.v("RESPONSE  Resolution created:", "" + envelope.getResponse().toString());

                    // The reply is trimmed before the comparison, so a reply of " true " still
                    // counts as success; "True" or "1" do not.
                    strResponse = envelope.getResponse().toString().trim();

                } catch (Exception e1) {
                    String error = e1.toString();
                    Log.v("Error:", "" + error);
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {

            // The loading dialog is dismissed first, so that the toast or success dialog that
            // follows is not hidden behind it.
            dialog_loading.cancel();
            // Only the exact text "true" shows the success dialog. A null value or any other text
            // keeps the typed note and shows an error message.
            if ("true".equals(strResponse)) {
                // The inputs are cleared only here, so after a failure the user can resubmit the
                // same text.
                edt_ActivitySolution.setText("");
                edt_ActivitySummary.setText("");
                dialogDisplayResolution();
            } else {
                Toast.makeText(getApplicationContext(), "Unable to save activity note, please try again", Toast.LENGTH_SHORT).show();
            }
            Log.v("on post execute", "post execute+++");
        }
    }
}
