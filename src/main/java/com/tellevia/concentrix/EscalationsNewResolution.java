/*
 * Lets the user record a resolution for the stored incident: the button handler validates the two
 * text fields, and HttpTaskUpdateResolutionAdmin sends them with user values read in onCreate from
 * several preference files. The task keeps a non-cancelable loading dialog up while the request
 * runs on a background thread. Its own resolutionSaved flag carries the outcome to onPostExecute,
 * which picks the success dialog or an error toast. OK on the success dialog returns to
 * EscalationsDetails.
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
import android.widget.TextView;
import android.widget.Toast;

import com.tellevia.advance.incident.utils.IncidentsOpenResolutionDetails;
import com.tellevia.login.util.LoginAuth_Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Screen for adding a resolution to the incident stored under "Inc_ID" through the
 * UpdateIncidentResolution SOAP call. The success dialog is shown only when the call succeeds.
 */
public class EscalationsNewResolution extends Activity {

    private Button btn_DialogResolutCancel, btn_OpenResolution;
    private EditText edt_ResolutionSolution, edt_ResolutionSummary;
    EditText edt_solution, edt_summary;
    Dialog dialog_loading;
    ProgressDialog pd, pd_a, pd_b, pd_status_chng, pd_resolution;

    SharedPreferences sp_url;
    /**
     * Endpoint URL for HttpTransportSE, loaded in onCreate before the click listener that can
     * start a request is attached.
     */
    public String SOAP_ADDRESS;

    Dialog dialog_resolution;
    /**
     * Incident_ID is sent twice, as incid_no and as obj_id; the status is trimmed on load, unlike
     * the other values.
     */
    private String TELLEVIA_User_Type, Affected_Emp_Code, Incident_ID, Incident_Status;
    IncidentsOpenResolutionDetails incidents_OpenResolutionDetails;
    int bool_accept_reject, inte_accept_reject;
    /**
     * Affected_Emp_Code_Search is sent as createuser, and strUserName, the logged-in name from
     * "USERNAME", is sent as login_modified.
     */
    private String spinner_text, UserNameType, Affected_Emp_Code_Search, strUserName;
    LoginAuth_Response login_AuthResponse;
    private Dialog dialog_att;

    /**
     * Set in onCreate to the device date plus one day, formatted as MM/dd/yyyy with the default
     * locale and time zone.
     */
    private String strCurrentDate;

    //class variable declaration for soap method call
    public final String SOAP_ACTION_UPDATE_RESOLUTION_ADMIN = "http://tempuri.org/UpdateIncidentResolution";
    public final String OPERATION_NAME_UPDATE_RESOLUTION_ADMIN = "UpdateIncidentResolution";
    public final String NAMESPACE = "http://tempuri.org/";


    /**
     * Holds either the service response or the exception text. Success is decided by
     * resolutionSaved, not by this field.
     */
    Object response_insert_resolution = null;
    Object obj_change_status = null;

    /**
     * Solution and Summary are written by the click handler and read by the background task, which
     * starts after they are set.
     */
    String Solution = null, Summary = null;
    String service_req_summary = "", service_req_solution = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.escalation_new_resolution);
        ActionBar mActionBar = getActionBar();
        mActionBar.setCustomView(R.layout.action_bar_text);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        TextView textviewTitle = ((TextView) findViewById(R.id.mytext));
        textviewTitle.setText("New Resolution");

        edt_ResolutionSolution = (EditText) findViewById(R.id.edtResolutionSolution);
        edt_ResolutionSummary = (EditText) findViewById(R.id.edtResolutionSummary);
        btn_OpenResolution = (Button) findViewById(R.id.btnOpenResolution);

        sp_url = getSharedPreferences("ConnectURL", MODE_PRIVATE);
        // With no saved address, the default "iit" becomes the endpoint; trim strips whitespace
        // around a saved URL.
        SOAP_ADDRESS = sp_url.getString("ConnectURL_SAVE", "iit").toString().trim();
        Log.v("URL", "" + SOAP_ADDRESS);

        SharedPreferences sp_tellevia_type = getSharedPreferences("TELLEVIA_USERTYPE", MODE_PRIVATE);
        TELLEVIA_User_Type = sp_tellevia_type.getString("TELLEVIA_USERTYPE_SAVE", "iit");

        SharedPreferences sp_incident_id = getSharedPreferences("Inc_ID", MODE_PRIVATE);
        Incident_ID = sp_incident_id.getString("spf_Inc_ID_Save", "iit");
        Incident_Status = sp_incident_id.getString("spf_Inc_Status_Save", "iit").trim();

        SharedPreferences sp_affected_emp_code = getSharedPreferences("Affected_Emp_Code", MODE_PRIVATE);
        Affected_Emp_Code = sp_affected_emp_code.getString("Affected_Emp_Code_Save", "iit");

        SharedPreferences sp_usertype = getSharedPreferences("USERTYPE", MODE_PRIVATE);
        UserNameType = sp_usertype.getString("UserType_Save", "iit");

        SharedPreferences sp_searched_user = getSharedPreferences("CreateUserSearch", MODE_PRIVATE);
        Affected_Emp_Code_Search = sp_searched_user.getString("spf_CreateUserSearch_Save", "iit");

        SharedPreferences sp_username = getSharedPreferences("USERNAME", MODE_PRIVATE);
        strUserName = sp_username.getString("USERNAME_SAVE", "iit");

        Log.i("USERNAME:", strUserName);

        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the last day of a month moves to the
        // first of the next.
        cal.add(Calendar.DATE, 1);
        strCurrentDate = dateFormat.format(cal.getTime());

        Log.i("Current Date : ", "" + strCurrentDate);

        Log.v("V0", "" + TELLEVIA_User_Type.toString());
        Log.v("V1", "" + Affected_Emp_Code.toString());
        Log.v("V2", "" + UserNameType.toString());
        Log.v("V3", "" + Affected_Emp_Code_Search.toString());
        Log.v("V4", "" + Incident_ID.toString());
        Log.v("V5", "" + Incident_Status.toString());

        btn_OpenResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Solution = edt_ResolutionSolution.getText().toString().trim();
                Summary = edt_ResolutionSummary.getText().toString().trim();

                // Validation uses the trimmed texts, so input made only of spaces shows the toast
                // and sends nothing.
                if (Solution.length() > 0 && Summary.length() > 0) {
                    //call async task
                    new HttpTaskUpdateResolutionAdmin().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter Summary & Solution.",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Not cancelable, so OK is the only way out. It opens EscalationsDetails with CLEAR_TOP, which
     * finishes this screen when an EscalationsDetails instance is already lower in the task.
     */
    private void dialogDisplayResolution() {
        dialog_att = new Dialog(EscalationsNewResolution.this);
        dialog_att.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_att.setContentView(R.layout.custom_dialog_for_resolution);
        dialog_att.setCancelable(false);

        TextView txtResult = (TextView) dialog_att.findViewById(R.id.txtDialogIncidentId);
        txtResult.setText("Your resolution has been created.");

        Button ok = (Button) dialog_att.findViewById(R.id.btnDialogOk);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in_gallary = new Intent(getApplicationContext(),
                        EscalationsDetails.class);
                in_gallary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in_gallary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in_gallary);

                dialog_att.cancel();
            }
        });
        dialog_att.show();
    }

    private class HttpTaskUpdateResolutionAdmin extends
            AsyncTask<Void, Void, Void> {
        /**
         * A new task object is created for each click, so this flag starts false every time and an
         * earlier success can't leak into a later attempt.
         */
        private boolean resolutionSaved = false;

        protected void onPreExecute() {

            // dialog_loading is a shared field, dismissed in onPostExecute. Being non-cancelable,
            // it blocks further taps until the request ends.
            dialog_loading = new Dialog(EscalationsNewResolution.this);
            dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_loading.setContentView(R.layout.processing_alert_box);
            dialog_loading.show();
            dialog_loading.setCancelable(false);
        }

        protected Void doInBackground(Void... unused) {
            try {

                // The request has seven named parameters, taken from the preference values loaded
                // in onCreate and the two texts captured on click.
                SoapObject request = new SoapObject(NAMESPACE,
                        OPERATION_NAME_UPDATE_RESOLUTION_ADMIN);

                PropertyInfo p1 = new PropertyInfo();
                p1.setName("incid_no");
                p1.setValue(Incident_ID);
                p1.setType(Integer.class);
                request.addProperty(p1);

                PropertyInfo p2 = new PropertyInfo();
                p2.setName("solution");
                p2.setValue(Solution);
                p2.setType(String.class);
                request.addProperty(p2);

                PropertyInfo p3 = new PropertyInfo();
                p3.setName("summary");
                p3.setValue(Summary);
                p3.setType(String.class);
                request.addProperty(p3);

                PropertyInfo p4 = new PropertyInfo();
                p4.setName("createuser");
                p4.setValue(Affected_Emp_Code_Search);
                p4.setType(String.class);
                request.addProperty(p4);

                PropertyInfo p5 = new PropertyInfo();
                p5.setName("obj_id");
                p5.setValue(Incident_ID);
                p5.setType(Integer.class);
                request.addProperty(p5);

                PropertyInfo p6 = new PropertyInfo();
                p6.setName("login_modified");
                p6.setValue(strUserName);
                p6.setType(String.class);
                request.addProperty(p6);

                PropertyInfo p7 = new PropertyInfo();
                p7.setName("dbamename");
                p7.setValue("");
                p7.setType(String.class);
                request.addProperty(p7);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);

                // dotNet makes ksoap2 encode the parameters in the form .NET ASMX services expect.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        SOAP_ADDRESS);

                // Any exception from the call, from reading the response or from logging goes to
                // the inner catch, so resolutionSaved stays false.
                try {
                    androidHttpTransport.call(
                            SOAP_ACTION_UPDATE_RESOLUTION_ADMIN, envelope);

                    response_insert_resolution = envelope.getResponse();
                    // getResponse is read a second time for the log. If it returns null, toString
                    // throws, the inner catch runs, and the attempt is reported as a failure.
                    Log.v("RESPONSE Insert Resolution:", "" + envelope.getResponse().toString().trim());
                    // This line is reached only after the call and the log line both complete
                    // without throwing.
                    resolutionSaved = true;

                } catch (Exception e1) {
                    response_insert_resolution = e1.toString();
                    Log.v("Error:", "" + response_insert_resolution);
                }

            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // The loading dialog is dismissed before either outcome is shown, so it cannot cover
            // the dialog or toast.
            dialog_loading.cancel();
            // The success dialog appears only when the service call completed without an exception.
            if (resolutionSaved) {
                dialogDisplayResolution();
            } else {
                Toast.makeText(getApplicationContext(), "Resolution could not be saved. Please try again.",
                        Toast.LENGTH_SHORT).show();
            }
            Log.v("on post execute", "post execute+++");
        }
    }
}
