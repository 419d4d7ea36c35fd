/*
 * Shows a service request's resolutions and lets support staff add one, reusing the queries
 * resolution screen. An instance initializer points the inherited settings at the service-request
 * layouts, preference keys and follow-on activities. readResolutions converts service-request rows
 * into the incident row type the overridden method returns. openNewResolution collects a summary
 * and a solution and hands them to HttpTaskUpdateResolution, which posts them and then calls the
 * inherited dialogDisplayResolution.
 */
package com.tellevia.concentrix;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.tellevia.advance.incident.utils.IncidentsEmployeeResolutionDetails;
import com.tellevia.advance.servicerequest.XmlHandler.HanldlerServiceRequest_EmployeeResolution;
import com.tellevia.advance.servicerequest.utils.ServiceRequestEmployeeResolutionDetails;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The service-request twin of QueriesResolutionDetails, for the request saved under Req_ID
 * (order type 9). Support staff add a resolution in a form dialog sent to
 * UpdateIncidentResolution.
 */
public class ServiceRequestResolutionDetails extends QueriesResolutionDetails {

	/**
	 * The SOAP action here is a full constant rather than being built from the namespace and the
	 * operation name.
	 */
	public final String SOAP_ACTION_UPDATE_RESOLUTION = "http://tempuri.org/UpdateIncidentResolution";
	public final String OPERATION_NAME_UPDATE_RESOLUTION = "UpdateIncidentResolution";

	{
		// Runs after the parent constructor, replacing the inherited values for this screen; the
		// Req_ID preferences and order type 9 mark the request as a service request.
		resolutionLayout = R.layout.service_request_resolution_details;
		rowLayout = R.layout.service_request_resolution_display;
		rejectLayout = R.layout.custom_req_reason_for_rejection;
		orderType = 9;
		idPrefs = "Req_ID";
		idKey = "spf_Req_ID_Save";
		statusKey = "spf_Status_Save";
		contactPrefs = "Req_ContactCode";
		contactKey = "Request_ContactCode";
		detailsClass = ServiceRequestDetails.class;
		surveyClass = ServiceRequestSurvey.class;
	}

	@Override
	protected List<IncidentsEmployeeResolutionDetails> readResolutions(
			XMLReader myXMLReader, InputSource source) throws Exception {
		HanldlerServiceRequest_EmployeeResolution myRSSHandler = new HanldlerServiceRequest_EmployeeResolution();
		myXMLReader.setContentHandler(myRSSHandler);
		myXMLReader.parse(source);
		// Each row is copied into the shared type as summary, resolution and rejected count, in
		// that order.
		List<IncidentsEmployeeResolutionDetails> rows = new ArrayList<IncidentsEmployeeResolutionDetails>();
		for (ServiceRequestEmployeeResolutionDetails data : myRSSHandler.getServiceReqEmpResolution()) {
			rows.add(new IncidentsEmployeeResolutionDetails(data.getRes_servicerequest_summary(),
					data.getRes_servicerequest_resolution(), data.getRes_servicerequest_rejected_count()));
		}
		return rows;
	}

	@Override
	protected void openNewResolution() {
		final Dialog dialog_new = new Dialog(ServiceRequestResolutionDetails.this);
		dialog_new.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_new.setContentView(R.layout.request_new_resolution);

		final EditText edt_summary = (EditText) dialog_new.findViewById(R.id.edtResolutionSummary);
		final EditText edt_solution = (EditText) dialog_new.findViewById(R.id.edtResolutionSolution);

		dialog_new.findViewById(R.id.btnOpenResolution).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String Summary = edt_summary.getText().toString().trim();
				String Solution = edt_solution.getText().toString().trim();

				// Both fields must be non-empty after trimming; otherwise the dialog stays open
				// and a toast asks for them.
				if (Solution.length() > 0 && Summary.length() > 0) {
					// The dialog closes before the send starts, so its button cannot be tapped a
					// second time.
					dialog_new.cancel();
					new HttpTaskUpdateResolution().execute(Summary, Solution);
				} else {
					Toast.makeText(getApplicationContext(),
							"Please enter Summary & Solution.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		dialog_new.show();
	}

	/**
	 * Sends the summary and solution (in that order) for the request. As in QueriesNewResolution,
	 * the reply is not checked.
	 */
	private class HttpTaskUpdateResolution extends AsyncTask<String, Void, Void> {

		/**
		 * Set only when the call throws; any reply that arrives is taken as success.
		 */
		private boolean failed = false;

		@Override
		protected void onPreExecute() {
			dialog_loading = new Dialog(ServiceRequestResolutionDetails.this);
			dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_loading.setContentView(R.layout.processing_alert_box);
			dialog_loading.show();
			dialog_loading.setCancelable(false);
		}

		@Override
		protected Void doInBackground(String... values) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_UPDATE_RESOLUTION);
				// The request id goes out twice, as incid_no and obj_id. values[0] is the summary
				// and values[1] the solution, in the order openNewResolution passes them.
				ServiceRequestCreate.addProperty(request, "incid_no", Incident_ID, Integer.class);
				ServiceRequestCreate.addProperty(request, "solution", values[1], String.class);
				ServiceRequestCreate.addProperty(request, "summary", values[0], String.class);
				ServiceRequestCreate.addProperty(request, "createuser", Affected_Emp_Code_Search, String.class);
				ServiceRequestCreate.addProperty(request, "obj_id", Incident_ID, Integer.class);
				ServiceRequestCreate.addProperty(request, "login_modified", strUserName, String.class);
				ServiceRequestCreate.addProperty(request, "dbamename", "", String.class);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(SOAP_ADDRESS).call(SOAP_ACTION_UPDATE_RESOLUTION, envelope);
				Log.v("RESPONSE Insert Resolution:", "" + envelope.getResponse());
			} catch (Exception e) {
				Log.v("Error:", "" + e);
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog_loading.cancel();
			// On failure the form dialog is already closed, so the user has to open it again to
			// retry.
			if (failed) {
				Toast.makeText(getApplicationContext(),
						"Your resolution could not be updated. Please try again.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The message is stored before dialogDisplayResolution is called.
			strRejectMessage = "Your resolution has been updated successfully...!";
			dialogDisplayResolution();
		}
	}
}
