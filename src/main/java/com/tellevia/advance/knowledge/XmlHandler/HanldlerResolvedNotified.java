/*
 * Parses an XML response with SAX into a list of ResolvedNotified rows, one for each table11
 * element. startElement raises a flag for the child element being entered, characters copies text
 * into the matching static field while that flag is set, and endElement either lowers the flag or,
 * on closing table11, builds a row from the static fields and appends it to
 * resolvedNotifiedDetails. The six values live in static fields shared by all instances, so parses
 * running at the same time on different handlers write into the same values. The list is never
 * cleared, so it keeps growing if one instance parses several documents.
 */
package com.tellevia.advance.knowledge.XmlHandler;

import android.util.Log;

import com.tellevia.advance.knowledge.utils.ResolvedNotified;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerResolvedNotified extends DefaultHandler {

    /**
     * Filled only in endElement, with one entry per closing table11 tag; a second document parsed
     * by the same handler appends to the rows of the first.
     */
    public List<ResolvedNotified> resolvedNotifiedDetails = new ArrayList<ResolvedNotified>();

    /**
     * Returns the handler's own list rather than a copy, so changes made by the caller affect it.
     */
    public List<ResolvedNotified> getResolvedNotifiedDetails() {
        return resolvedNotifiedDetails;
    }

    private boolean in_NewDataSet = false;
    private boolean in_table11 = false;

    /**
     * Each flag is true between its element's start and end tags and decides which static field
     * characters() writes.
     */
    private boolean in_IncidentID = false;
    private boolean in_Summary = false;
    private boolean in_Status = false;
    private boolean in_Assigned_x0020_To = false;
    private boolean in_Contact = false;
    private boolean in_Date = false;


    /**
     * These are static, so every instance shares them. They are cleared at the start of each
     * table11 row.
     */
    public static String IncidentID;
    public static String Summary;
    public static String Status;
    public static String Assigned;
    public static String Contact;
    public static String Date;


    @Override
    public void startDocument() throws SAXException {

    }

    @Override
    public void endDocument() throws SAXException {

    }

    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
        // Elements are matched by localName with exact, case-sensitive comparison.
        if (localName.equals("table11")) {
            this.in_table11 = true;
            // Resets all six values so a row never inherits a value from the previous row; a field
            // missing from this row stays null.
            IncidentID = Summary = Status = Assigned = Contact = Date = null;
        } else if (localName.equals("IncidentID")) {
            this.in_IncidentID = true;
        } else if (localName.equals("Summary")) {
            this.in_Summary = true;
            // Summary starts empty rather than null because characters() appends to it; appending
            // to null would put the text "null" in front, e.g. "nullDisk full".
            Summary = "";
        } else if (localName.equals("Status")) {
            this.in_Status = true;
        } else if (localName.equals("Assigned_x0020_To")) {
            this.in_Assigned_x0020_To = true;
        } else if (localName.equals("Contact")) {
            this.in_Contact = true;
        } else if (localName.equals("Created_x0020_On")) {
            this.in_Date = true;
        }
    }

    /**
     * A parser may deliver one text node in several calls. Summary is appended to across calls;
     * each call replaces the other fields.
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Only the first raised flag in this order is used; the flags cannot overlap as long as
        // these elements do not nest.
        if (this.in_IncidentID) {
            // For text delivered as "12" and then "34", IncidentID ends up as "34".
            IncidentID = new String(ch, start, length);

            Log.v("ID:", "" + IncidentID);
        } else if (this.in_Summary) {
            // A summary delivered as "Disk " and "full" becomes "Disk full".
            Summary += new String(ch, start, length);
            Log.v("Summary:", "" + Summary);
        } else if (this.in_Status) {
            Status = new String(ch, start, length);
            Log.v("STATUS:", "" + Status);
        } else if (this.in_Assigned_x0020_To) {
            Assigned = new String(ch, start, length);
            Log.v("ASSIGNED:", "" + Assigned);
        } else if (this.in_Contact) {
            Contact = new String(ch, start, length);
            Log.v("CONTACT:", "" + Contact);
        } else if (this.in_Date) {
            Date = new String(ch, start, length);
            Log.v("Date:", "" + Date);
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {

        // The row takes whatever the static fields hold at this closing tag, including null for a
        // field absent from this row.
        if (localName.equals("table11")) {
            this.in_table11 = false;
            Log.w("InC_ID::::::::", "" + IncidentID);
            Log.w("InC_Summary::::::::", "" + Summary);
            Log.w("InC_Status::::::::", "" + Status);
            Log.w("InC_Assigned::::::::", "" + Assigned);
            Log.w("InC_Contatc::::::::", "" + Contact);
            // Date is passed last and is not among the values logged above.
            ResolvedNotified data = new ResolvedNotified(IncidentID, Summary, Status, Assigned, Contact, Date);

            // The constructor receives the current String references, so the reset at the next
            // table11 start does not change rows already added.
            resolvedNotifiedDetails.add(data);

        } else if (localName.equals("IncidentID")) {
            // Lowering the flag keeps whitespace between elements from being written into this
            // field.
            this.in_IncidentID = false;
        } else if (localName.equals("Summary")) {
            this.in_Summary = false;
        } else if (localName.equals("Status")) {
            this.in_Status = false;
        } else if (localName.equals("Assigned_x0020_To")) {
            this.in_Assigned_x0020_To = false;
        } else if (localName.equals("Contact")) {
            this.in_Contact = false;
        } else if (localName.equals("Created_x0020_On")) {
            this.in_Date = false;
        }
    }
}
