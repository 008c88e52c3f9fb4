/*
 * Runs a cascading lookup against a web endpoint. A start request returns a session value and
 * three page tokens. District, taluka, village and survey requests then each post the tokens from
 * the previous reply plus the selections made so far, and each fills one searchable spinner. Every
 * step is an AsyncTask that posts a form and parses JSON in the background, then shows its spinner
 * and wires the selection to launch the next step while no other step is running. Choosing a
 * survey number enables submit, which posts a detail request and opens WebViewActivity. A failed
 * or malformed reply hides the cascade and shows a refresh control that restarts from the start
 * request.
 */
package take.care.anyror712.providers.gujarat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import take.care.anyror712.MainActivity;
import take.care.anyror712.R;
import take.care.anyror712.providers.gujarat.adapters.SpinnerAdapter;
import take.care.anyror712.providers.gujarat.models.InFo;
import take.care.anyror712.providers.gujarat.util.SearchableSpinner;
import take.care.anyror712.providers.gujarat.util.UtilMethod;
import take.care.anyror712.util.Log;

/**
 * Every task is an inner class, so it reads and writes this fragment's selection fields, name
 * lists and views directly. View changes happen in onPreExecute and onPostExecute, which run on
 * the main thread, while doInBackground only fills task fields and the name lists.
 */
public class MainFragment extends Fragment {

    /**
     * Each spinner stays hidden until the task for its level succeeds. It is hidden again when a
     * higher level reverts to its hint or a refresh starts.
     */
    private SearchableSpinner village_spinner, survey_spinner, taluka_spinner;
    /**
     * Refresh control shown after any failed step; the button inside it is bound to RefreshTask in
     * onCreateView.
     */
    private LinearLayout refresh_btn;
    private Button btn_submit;
    private Context mContext;
    ProgressBar progressBar;
    private AdView mAdView;
    /**
     * Fixed document type, passed to WebViewActivity only as the "type" extra.
     */
    String selectedType = "7/12";
    /**
     * IDs are the JSON keys of the chosen entries and are posted to the next request. Names are
     * the JSON values, used for the hint checks and the intent extras.
     */
    String selectedDistrictID, selectedDistrictName, selectedTalukaID, selectedTalukaName, selectedSurveyID, selectedVillageID, selectedVillageName;
    private SearchableSpinner district_spinner;
    private String selectedSurveyName;

    /**
     * Rebuilt by the matching task's parseString on the worker thread and handed to a
     * SpinnerAdapter in onPostExecute. Entry i pairs with entry i of that task's list, which is
     * how a spinner position maps back to an ID.
     */
    ArrayList<String> disticNames;
    ArrayList<String> talukaNames;
    ArrayList<String> villageNames;
    ArrayList<String> survyeNums;

    /**
     * Current task of each kind. A new instance is made for every request, because an AsyncTask
     * instance can be executed only once. The RUNNING checks and RefreshTask's cancel calls look
     * at whatever instance the field holds at that moment.
     */
    MainTask mainTask;
    DistrictTask districtTask;
    TalukaTask talukaTask;
    SurveyTask surveyTask;
    DetailTask detailTask;

    /**
     * Copies of the tokens from the latest survey reply, set when a survey number is chosen.
     * AsyncDetailTask posts them, because the detail request can start from the ad-close callback,
     * which is outside SurveyTask.
     */
    private String j__EVENTVALIDATION1, j__VIEWSTATEGENERATOR1, j__VIEWSTATE1, jvalue1;

    Button refreshTask;

    /**
     * First fragment argument and the target of every POST except the start one, which may go to a
     * redirect target.
     */
    private String Baseurl;
    /**
     * True when the fragment arguments carry no district, so the user picks one from the district
     * spinner. False when a district was passed in and the district step is skipped.
     */
    boolean isDistrictavailable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_main, container, false);

        AppEventsLogger.newLogger(mContext).logEvent("712MainPage");

        progressBar = v.findViewById(R.id.progress_main);
        district_spinner = v.findViewById(R.id.spinner_state);
        taluka_spinner = v.findViewById(R.id.spinner_taluka);
        village_spinner = v.findViewById(R.id.spinner_village);
        survey_spinner = v.findViewById(R.id.spinner_survey);
        btn_submit = v.findViewById(R.id.button_submit);
        refresh_btn = v.findViewById(R.id.refreshtext);
        refreshTask = v.findViewById(R.id.refreshTask);

        // arguments[0] is the base URL. A caller that fixes the district adds its ID at index 1
        // and its name at index 2. For example, {url, "07", "X"} sets selectedDistrictID to "07",
        // selectedDistrictName to "X" and isDistrictavailable to false.
        String[] arguments = getArguments().getStringArray(MainActivity.FRAGMENT_DATA);
        Baseurl = arguments[0];

        Log.d("UUUURLLLL", Baseurl);

        if (arguments.length > 1) {
            isDistrictavailable = false;
            selectedDistrictID = arguments[1];
            selectedDistrictName = arguments[2];
        } else {
            isDistrictavailable = true;
        }

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(mContext, getResources().getString(R.string.ad_app_id));

        //interstitial ad
        mInterstitialAd = new InterstitialAd(mContext);
        // The ad unit and app IDs come from string resources, so changing them needs no code
        // change.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        // Closing the interstitial loads the next ad and then runs the detail request. When an ad
        // is shown, the detail request starts only from here, not from the submit click.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                AsyncDetailTask();
            }
        });

        // Loads the first interstitial now, so it may be ready by the time a survey number is
        // chosen.
        requestNewInterstitial();

        //native ad
        NativeExpressAdView adViewnew = v.findViewById(R.id.adViewNew);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The native ad view in the layout gets a plain request with no targeting.
        adViewnew.loadAd(adRequest);

        mainTask = new MainTask();

        // These instances are never executed. They exist so the RUNNING checks see PENDING and
        // pass, and so RefreshTask's cancel calls have objects to act on before any real request
        // of that kind is made.
        districtTask = new DistrictTask();
        talukaTask = new TalukaTask();
        villageTask = new VillageTask();
        surveyTask = new SurveyTask();
        detailTask = new DetailTask();

        // Same action as the menu refresh item: cancel the cascade and restart from the start
        // request.
        refreshTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshTask();
            }
        });

        // The first step of the cascade. DistrictTask is launched only from MainTask's
        // onPostExecute after this reply parses.
        mainTask.execute(Baseurl);

        UtilMethod.LogMethod("URLLLLL1", Baseurl);

        return v;
    }

    //menu

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the refresh action. The menu is shown because onCreate called
        // setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_refresh is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_refresh:
                RefreshTask();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Shows an error dialog whose OK button dismisses it and restarts the cascade through
     * RefreshTask.
     */
    public void RefreshKaro() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getResources().getString(R.string.error_gujarat));
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RefreshTask();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Stops every lookup step, hides all inputs and restarts from the start request. The spinners
     * become visible again only as each step succeeds.
     */
    public void RefreshTask() {

        // cancel(true) interrupts a running worker, and AsyncTask then calls onCancelled instead
        // of onPostExecute. A reply that is still in flight therefore cannot re-show a spinner
        // after the reset. mainTask is not cancelled here.
        districtTask.cancel(true);
        talukaTask.cancel(true);
        villageTask.cancel(true);
        surveyTask.cancel(true);
        detailTask.cancel(true);


        taluka_spinner.setVisibility(View.GONE);
        district_spinner.setVisibility(View.GONE);
        village_spinner.setVisibility(View.GONE);
        survey_spinner.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        // The refresh control is hidden too. MainTask.onPreExecute also hides it, and it only
        // comes back if the new start request fails.
        refresh_btn.setVisibility(View.GONE);

        // A start request that is still running is left to finish instead of starting another.
        if (mainTask.getStatus() != AsyncTask.Status.RUNNING) {
            mainTask = new MainTask();
            mainTask.execute(Baseurl);
        }

    }

//interstitial
    InterstitialAd mInterstitialAd;

    /**
     * Builds a fresh ad request each time. The same InterstitialAd object is reused, so onAdClosed
     * reloads it for the next submit.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        Log.d("LOG__1", "LOG__1");
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Runs the detail request only when none of the district, taluka, village, survey or detail
     * tasks is running; otherwise it shows a toast. mainTask is logged but not part of the guard,
     * so a running start request does not block it.
     */
    public void AsyncDetailTask(){

        if (districtTask.getStatus() != AsyncTask.Status.RUNNING
                && talukaTask.getStatus() != AsyncTask.Status.RUNNING
                && villageTask.getStatus() != AsyncTask.Status.RUNNING
                && surveyTask.getStatus() != AsyncTask.Status.RUNNING
                && detailTask.getStatus() != AsyncTask.Status.RUNNING) {

            Log.d("RUNNING_STATUS", districtTask.getStatus().toString());
            Log.d("RUNNING_STATUS", talukaTask.getStatus().toString());
            Log.d("RUNNING_STATUS", villageTask.getStatus().toString());
            Log.d("RUNNING_STATUS", surveyTask.getStatus().toString());
            Log.d("RUNNING_STATUS", mainTask.getStatus().toString());

            // Posts the tokens that the survey selection listener copied into the fragment,
            // together with the four chosen IDs.
            detailTask = new DetailTask(jvalue1, j__VIEWSTATE1, j__VIEWSTATEGENERATOR1, j__EVENTVALIDATION1, selectedDistrictID, selectedTalukaID, selectedVillageID, selectedSurveyID);
            detailTask.execute(Baseurl);
        } else
            Toast.makeText(mContext, getResources().getText(R.string.runnin_task), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with activateApp in onResume, so the app-events logger sees when this screen is in
        // the foreground.
        AppEventsLogger.deactivateApp(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request still in flight sees this in its mContext check and leaves the gone screen alone.
        mContext = null;
    }

    /**
     * Final step. It posts the four chosen IDs with the survey reply's tokens and opens
     * WebViewActivity when the reply is HTTP 200 without the error marker. Unlike the list steps,
     * it never touches iserrorOccurred and keeps its own flag.
     */
    class DetailTask extends AsyncTask<String, Void, Integer> {

        /**
         * Set to 1 only when the server answers 200. The catch blocks leave it at 0, so a network
         * or encoding exception reaches onPostExecute as 0.
         */
        int status = 0;
        String result = null;
        private String jvalue, j__VIEWSTATE, j__VIEWSTATEGENERATOR, j__EVENTVALIDATION;
        String value, XVIEWSTATE, XVIEWSTATEGENERATOR, XEVENTVALIDATION, ddlDistrict, ddltaluka, ddlvillage, ddlSurveyNo;
        private ArrayList<InFo> list = new ArrayList<>();
        /**
         * Written by parseString on the worker thread and read in onPostExecute. Its default of
         * false applies when no body was parsed.
         */
        boolean hasCustomError;

        public DetailTask() {
        }

        /**
         * The arguments come from the fragment fields at the moment AsyncDetailTask runs, not from
         * a later selection.
         */
        public DetailTask(String value, String XVIEWSTATE, String XVIEWSTATEGENERATOR, String XEVENTVALIDATION, String ddlDistrict, String ddltaluka, String ddlvillage, String ddlSurveyNo) {
            this.value = value;
            this.XVIEWSTATE = XVIEWSTATE;
            this.XVIEWSTATEGENERATOR = XVIEWSTATEGENERATOR;
            this.XEVENTVALIDATION = XEVENTVALIDATION;
            this.ddlDistrict = ddlDistrict;
            this.ddltaluka = ddltaluka;
            this.ddlvillage = ddlvillage;
            this.ddlSurveyNo = ddlSurveyNo;

            Log.d("Survey_ID_Async", ddlSurveyNo);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the progress bar shows while the
            // request is in flight.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... params) {

            // A task cancelled before its worker starts skips the request and returns the initial
            // status of 0.
            if (!isCancelled()) {

                // Each request uses its own client, which is shut down after the try block,
                // whether the request succeeds or throws.
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                UtilMethod.LogMethod("jvalid", "AAA");
                ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                // The "method" field picks the server action. The other fields echo the session
                // value, the three page tokens and all four chosen IDs.
                nameValuePairList.add(new BasicNameValuePair("method", "getdetail"));
                nameValuePairList.add(new BasicNameValuePair("value", value));
                nameValuePairList.add(new BasicNameValuePair("XVIEWSTATE", XVIEWSTATE));
                nameValuePairList.add(new BasicNameValuePair("XVIEWSTATEGENERATOR", XVIEWSTATEGENERATOR));
                nameValuePairList.add(new BasicNameValuePair("XEVENTVALIDATION", XEVENTVALIDATION));
                nameValuePairList.add(new BasicNameValuePair("ddlDistrict", ddlDistrict));
                nameValuePairList.add(new BasicNameValuePair("ddltaluka", ddltaluka));
                nameValuePairList.add(new BasicNameValuePair("ddlvillage", ddlvillage));
                nameValuePairList.add(new BasicNameValuePair("ddlSurveyNo", ddlSurveyNo));
                try {
                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairList);
                    httpPost.setEntity(formEntity);
                    HttpResponse response = client.execute(httpPost);
                    UtilMethod.LogMethod("Response222", "" + response.getStatusLine().getStatusCode());
                    // Only 200 counts as success. Any other code, redirects included, gives 0 and
                    // the connection toast.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            result = EntityUtils.toString(entity).trim();
                            UtilMethod.LogMethod("Response222", result);
                            parseString(result);
                        }
                        // Status becomes 1 even when the entity is null. In that case parseString
                        // is not called and hasCustomError stays false.
                        status = 1;
                    } else
                        status = 0;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                client.getConnectionManager().shutdown();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            // mContext is null once onDestroy has run. The reply is then dropped without touching
            // views or starting the activity.
            if (mContext != null) {
                progressBar.setVisibility(View.GONE);

                if (s == 1) {

                    if (!hasCustomError) {
                        progressBar.setVisibility(View.GONE);

                        UtilMethod.LogMethod("Response222", value);

                        // The extras carry the display names and type, the session value under the
                        // key "Cookie" and the base URL. The IDs and tokens are not passed.
                        Intent i = new Intent(mContext, WebViewActivity.class);
                        i.putExtra("districtName", selectedDistrictName);
                        i.putExtra("talukaName", selectedTalukaName);
                        i.putExtra("villageName", selectedVillageName);
                        i.putExtra("surveyNo", selectedSurveyName);
                        i.putExtra("type", selectedType);
                        i.putExtra("Cookie", value);
                        i.putExtra("url", Baseurl);

                        startActivity(i);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(mContext, "Error Occurred", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Reached when the status is 0: a non-200 code, an exception, or a worker that
                    // was cancelled before it started.
                    Toast.makeText(mContext, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Runs on the worker thread; result is already trimmed. A plain substring test, so the
         * marker anywhere in the body counts.
         */
        private void parseString(String result) {

            // A 200 body counts as a failure only if it contains "CustomError". When the entity is
            // null, hasCustomError stays false and the activity still opens.
            hasCustomError = result.contains("CustomError");

        }
    }

    /**
     * Fourth step. It posts the district, taluka and village IDs with the village reply's tokens
     * and fills the survey spinner. On success, choosing a survey number enables submit.
     */
    class SurveyTask extends AsyncTask<String, Void, Integer> {

        int status = 0;
        String result = null;
        /**
         * Tokens parsed from this task's own reply. The selection listener later copies them into
         * the fragment fields for the detail request.
         */
        private String jvalue, j__VIEWSTATE, j__VIEWSTATEGENERATOR, j__EVENTVALIDATION;
        String value, XVIEWSTATE, XVIEWSTATEGENERATOR, XEVENTVALIDATION, ddlDistrict, ddltaluka, ddlvillage;
        /**
         * Entries in server order. It is filled once per instance, since each instance executes
         * only once, so positions match survyeNums.
         */
        private ArrayList<InFo> list = new ArrayList<>();

        public SurveyTask() {
        }

        public SurveyTask(String value, String XVIEWSTATE, String XVIEWSTATEGENERATOR, String XEVENTVALIDATION, String ddlDistrict, String ddltaluka, String ddlvillage) {

            this.value = value;
            this.XVIEWSTATE = XVIEWSTATE;
            this.XVIEWSTATEGENERATOR = XVIEWSTATEGENERATOR;
            this.XEVENTVALIDATION = XEVENTVALIDATION;
            this.ddlDistrict = ddlDistrict;
            this.ddltaluka = ddltaluka;
            this.ddlvillage = ddlvillage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... params) {

            if (!isCancelled()) {

                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                UtilMethod.LogMethod("jvalid", "AAA");
                ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                // Unlike the district and taluka steps, this step also posts the village ID, so
                // the server answers with survey numbers for that village.
                nameValuePairList.add(new BasicNameValuePair("method", "getSurvey"));
                nameValuePairList.add(new BasicNameValuePair("value", value));
                nameValuePairList.add(new BasicNameValuePair("XVIEWSTATE", XVIEWSTATE));
                nameValuePairList.add(new BasicNameValuePair("XVIEWSTATEGENERATOR", XVIEWSTATEGENERATOR));
                nameValuePairList.add(new BasicNameValuePair("XEVENTVALIDATION", XEVENTVALIDATION));
                nameValuePairList.add(new BasicNameValuePair("ddlDistrict", ddlDistrict));
                nameValuePairList.add(new BasicNameValuePair("ddltaluka", ddltaluka));
                nameValuePairList.add(new BasicNameValuePair("ddlvillage", ddlvillage));

                // Logged before the request. android.util.Log rejects a null message, so this step
                // assumes that every token and ID is non-null when it is built.
                android.util.Log.d("111_method", "getsurvye");
                android.util.Log.d("111_value", value);
                android.util.Log.d("111_XVIEWSTATE", XVIEWSTATE);
                android.util.Log.d("111_XVIEWSTATEGENERATOR", XVIEWSTATEGENERATOR);
                android.util.Log.d("111_XEVENTVALIDATION", XEVENTVALIDATION);
                android.util.Log.d("111_ddlDistrict", ddlDistrict);
                android.util.Log.d("111_ddltaluka", ddltaluka);
                android.util.Log.d("111_ddlvillage", ddlvillage);

                try {
                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairList);
                    httpPost.setEntity(formEntity);
                    HttpResponse response = client.execute(httpPost);
                    UtilMethod.LogMethod("Response222", "" + response.getStatusLine().getStatusCode());
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            result = EntityUtils.toString(entity).trim();
                            UtilMethod.LogMethod("Response222", result);
                            // parseString fills survyeNums and list and sets the shared
                            // iserrorOccurred before status is set below.
                            parseString(result);
                        }
                        status = 1;
                    } else
                        status = 0;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                client.getConnectionManager().shutdown();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            if (mContext != null) {
                progressBar.setVisibility(View.GONE);

                // Status 1 and no parse error are both needed to show the list. Either failure
                // hides the cascade and shows the refresh control.
                if (s == 1) {

                    if (!iserrorOccurred) {

                        progressBar.setVisibility(View.GONE);

                        survey_spinner.setVisibility(View.VISIBLE);
                        survey_spinner.setTitle(mContext.getResources().getString(R.string.surveyhint));

                        // The adapter shows survyeNums. Selections are resolved against list,
                        // which is filled in the same order.
                        SpinnerAdapter adapter = new SpinnerAdapter(mContext, survyeNums);

                        survey_spinner.setAdapter(adapter);
                        // Each selection replaces the fragment's selected survey and tokens. A
                        // later selection therefore overrides an earlier one before submit.
                        survey_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position indexes this task's list. For example, data
                                // {"1":"A","2":"B"} gives list [(1,A),(2,B)], so position 1
                                // selects ID "2".
                                selectedSurveyID = list.get(position).getId();
                                // Concatenating with "" turns a null name into the text "null".
                                // The hint comparison is then what decides whether submit is
                                // hidden.
                                selectedSurveyName = ""+list.get(position).getName();

                                // The fragment copies are what AsyncDetailTask posts. Without
                                // them, the ad-close path could not reach this task's tokens.
                                jvalue1 = jvalue;
                                j__VIEWSTATE1 = j__VIEWSTATE;
                                j__VIEWSTATEGENERATOR1 = j__VIEWSTATEGENERATOR;
                                j__EVENTVALIDATION1 = j__EVENTVALIDATION;

                                if (selectedSurveyName == null || selectedSurveyName.equals(mContext.getResources().getString(R.string.surveyhint))) {
                                    btn_submit.setVisibility(View.GONE);
                                } else {
                                    btn_submit.setVisibility(View.VISIBLE);
                                    // Rebinding on each selection replaces the previous click
                                    // listener, so one tap starts one detail request.
                                    btn_submit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // If an ad is ready, it is shown and the detail
                                            // request waits for onAdClosed. Otherwise the detail
                                            // request starts at once. Both paths go through
                                            // AsyncDetailTask's running-task guard.
                                            if (mInterstitialAd.isLoaded())
                                                mInterstitialAd.show();
                                            else
                                                AsyncDetailTask();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        // The survey reply failed to parse, so the higher-level spinners and
                        // submit are hidden and refresh is offered.
                        progressBar.setVisibility(View.GONE);
                        taluka_spinner.setVisibility(View.GONE);
                        district_spinner.setVisibility(View.GONE);
                        village_spinner.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        refresh_btn.setVisibility(View.VISIBLE);
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    taluka_spinner.setVisibility(View.GONE);
                    district_spinner.setVisibility(View.GONE);
                    village_spinner.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    refresh_btn.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * Expects
         * {"token":{"value":…,"__VIEWSTATE":…,"__VIEWSTATEGENERATOR":…,"__EVENTVALIDATION":…},"data":{id:name,…}}.
         * A missing key makes getString or getJSONObject throw a JSONException, which sets the
         * error flag.
         */
        private void parseString(String result) {

            List<String> keylist = new ArrayList<String>();
            // A new list replaces the fragment's survyeNums here, on the worker thread, before
            // parsing. A failed parse therefore leaves it empty rather than stale.
            survyeNums = new ArrayList<String>();

            try {
                JSONObject startingobject = new JSONObject(result);
                JSONObject tokenobject = startingobject.getJSONObject("token");
                jvalue = tokenobject.getString("value");

                // An empty value counts as failure, and the tokens and data are then not read.
                if (jvalue != null && jvalue.length() > 0) {
                    j__VIEWSTATE = tokenobject.getString("__VIEWSTATE");
                    j__VIEWSTATEGENERATOR = tokenobject.getString("__VIEWSTATEGENERATOR");
                    j__EVENTVALIDATION = tokenobject.getString("__EVENTVALIDATION");

                    Object data = startingobject.get("data");
                    UtilMethod.LogMethod("OBJECTTYPE", String.valueOf(data));

                    // data must be a JSON object of id-to-name pairs. An array, even an empty one,
                    // or any other type sets the error flag.
                    if (data instanceof JSONObject) {

                        JSONObject dataobject = startingobject.getJSONObject("data");
                        // keylist captures the keys in iterator order. The loop below reads
                        // entries by index from it, so keys and names stay aligned.
                        Iterator<String> iterator = dataobject.keys();
                        String currentKey = null;
                        while (iterator.hasNext()) {
                            currentKey = iterator.next();
                            UtilMethod.LogMethod("District_currentKey", currentKey);
                            keylist.add(currentKey);
                        }
                        UtilMethod.LogMethod("District_keylistSize", String.valueOf(keylist.size()));

                        // For data {"10":"X","11":"Y"}: keylist is [10,11], survyeNums is [X,Y]
                        // and list is [(10,X),(11,Y)].
                        for (int i = 0; i < dataobject.length(); i++) {
                            InFo m = new InFo();
                            m.setId(keylist.get(i));
                            m.setName(dataobject.getString(keylist.get(i)));

                            if (dataobject.getString(keylist.get(i))!= null)
                                survyeNums.add(dataobject.getString(keylist.get(i)));
                            else
                            survyeNums.add(keylist.get(i));
                            list.add(m);

                            UtilMethod.LogMethod("S__ID_", m.getId());
                            UtilMethod.LogMethod("S__Name_", m.getName());
                        }
                        UtilMethod.LogMethod("District_finalSize", String.valueOf(list.size()));

                        // Cleared only after the whole loop succeeds. A getString failure midway
                        // jumps to the catch instead and sets the flag.
                        iserrorOccurred = false;
                    } else
                        iserrorOccurred = true;
                } else
                    iserrorOccurred = true;
            } catch (JSONException e1) {
                e1.printStackTrace();
                iserrorOccurred = true;
            }
        }
    }

    /**
     * Declared here rather than with the other task fields, but used the same way: a placeholder
     * at first, then replaced with each village request.
     */
    VillageTask villageTask;
    /**
     * Shared by all five tasks. Each parseString writes it on the worker thread, and the same
     * task's onPostExecute reads it. A reply that does not parse as JSON sets it too.
     */
    boolean iserrorOccurred = false;

    /**
     * Third step. It posts the district and taluka IDs with the taluka reply's tokens, fills the
     * village spinner and, on selection, starts SurveyTask with its own reply's tokens.
     */
    class VillageTask extends AsyncTask<String, Void, Integer> {

        int status = 0;
        String result = null;
        /**
         * Filled from this reply's token object. The village listener passes them to the next
         * SurveyTask.
         */
        private String jvalue, j__VIEWSTATE, j__VIEWSTATEGENERATOR, j__EVENTVALIDATION;
        String value, XVIEWSTATE, XVIEWSTATEGENERATOR, XEVENTVALIDATION, ddlDistrict, ddltaluka;
        private ArrayList<InFo> list = new ArrayList<>();

        public VillageTask() {
        }

        public VillageTask(String value, String XVIEWSTATE, String XVIEWSTATEGENERATOR, String XEVENTVALIDATION, String ddlDistrict, String ddltaluka) {

            this.value = value;
            this.XVIEWSTATE = XVIEWSTATE;
            this.XVIEWSTATEGENERATOR = XVIEWSTATEGENERATOR;
            this.XEVENTVALIDATION = XEVENTVALIDATION;
            this.ddlDistrict = ddlDistrict;
            this.ddltaluka = ddltaluka;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... params) {

            if (!isCancelled()) {

                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                UtilMethod.LogMethod("jvalid", "AAA");
                ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                // Posts the district and taluka IDs but no village ID, since the village is what
                // this step lists.
                nameValuePairList.add(new BasicNameValuePair("method", "getVillage"));
                nameValuePairList.add(new BasicNameValuePair("value", value));
                nameValuePairList.add(new BasicNameValuePair("XVIEWSTATE", XVIEWSTATE));
                nameValuePairList.add(new BasicNameValuePair("XVIEWSTATEGENERATOR", XVIEWSTATEGENERATOR));
                nameValuePairList.add(new BasicNameValuePair("XEVENTVALIDATION", XEVENTVALIDATION));
                nameValuePairList.add(new BasicNameValuePair("ddlDistrict", ddlDistrict));
                nameValuePairList.add(new BasicNameValuePair("ddltaluka", ddltaluka));

                try {
                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairList);
                    httpPost.setEntity(formEntity);
                    HttpResponse response = client.execute(httpPost);
                    UtilMethod.LogMethod("Response222", "" + response.getStatusLine().getStatusCode());
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            result = EntityUtils.toString(entity).trim();
                            UtilMethod.LogMethod("Response222", result);
                            parseString(result);
                        }
                        status = 1;
                    } else
                        status = 0;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                client.getConnectionManager().shutdown();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            if (mContext != null) {
                progressBar.setVisibility(View.GONE);

                if (s == 1) {

                    // The shared flag was set by this task's parseString. If the entity was null,
                    // parsing was skipped and the flag keeps the value left by an earlier step.
                    if (!iserrorOccurred) {

                        progressBar.setVisibility(View.GONE);

                        village_spinner.setVisibility(View.VISIBLE);
                        village_spinner.setTitle(mContext.getResources().getString(R.string.villagethint));

                        // The adapter shows villageNames, built in the same order as list.
                        SpinnerAdapter adapter = new SpinnerAdapter(mContext, villageNames);

                        village_spinner.setAdapter(adapter);
                        village_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position maps into this task's list, so the ID and name come
                                // from the same parsed entry.
                                selectedVillageID = list.get(position).getId();
                                selectedVillageName = list.get(position).getName();

                                // Picking the hint hides the survey spinner and submit, so no
                                // survey lookup is made for a village that was not chosen.
                                if (selectedVillageName == null || selectedVillageName.equals(mContext.getResources().getString(R.string.villagethint))) {
                                    survey_spinner.setVisibility(View.GONE);
                                    btn_submit.setVisibility(View.GONE);
                                } else {

                                    // A new survey request starts only when none of the district,
                                    // taluka, village, survey or detail tasks is running.
                                    // Otherwise the user gets a toast and the selection does not
                                    // trigger a request.
                                    if (districtTask.getStatus() != AsyncTask.Status.RUNNING
                                            && talukaTask.getStatus() != AsyncTask.Status.RUNNING
                                            && villageTask.getStatus() != AsyncTask.Status.RUNNING
                                            && surveyTask.getStatus() != AsyncTask.Status.RUNNING
                                            && detailTask.getStatus() != AsyncTask.Status.RUNNING) {

                                        Log.d("RUNNING_STATUS", districtTask.getStatus().toString());
                                        Log.d("RUNNING_STATUS", talukaTask.getStatus().toString());
                                        Log.d("RUNNING_STATUS", villageTask.getStatus().toString());
                                        Log.d("RUNNING_STATUS", surveyTask.getStatus().toString());
                                        Log.d("RUNNING_STATUS", mainTask.getStatus().toString());

                                        // Uses this VillageTask's tokens, read through the
                                        // enclosing instance, not the fragment copies.
                                        surveyTask = new SurveyTask(jvalue, j__VIEWSTATE, j__VIEWSTATEGENERATOR, j__EVENTVALIDATION, selectedDistrictID, selectedTalukaID, selectedVillageID);
                                        surveyTask.execute(Baseurl);
                                    } else
                                        Toast.makeText(mContext, getResources().getText(R.string.runnin_task), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        // Parse failure on a 200 reply: the cascade is hidden and only refresh
                        // remains.
                        progressBar.setVisibility(View.GONE);
                        taluka_spinner.setVisibility(View.GONE);
                        district_spinner.setVisibility(View.GONE);
                        village_spinner.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        refresh_btn.setVisibility(View.VISIBLE);
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    taluka_spinner.setVisibility(View.GONE);
                    district_spinner.setVisibility(View.GONE);
                    village_spinner.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    refresh_btn.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Same layout as the survey reply: a token object with the value and three page tokens,
         * and a data object mapping IDs to names. Entries are kept in key-iterator order.
         */
        private void parseString(String result) {
            List<String> keylist = new ArrayList<String>();
            // Replaced before parsing. A failure leaves an empty list, never the previous village
            // names.
            villageNames = new ArrayList<String>();

            try {
                JSONObject startingobject = new JSONObject(result);
                JSONObject tokenobject = startingobject.getJSONObject("token");
                jvalue = tokenobject.getString("value");

                if (jvalue != null && jvalue.length() > 0) {
                    j__VIEWSTATE = tokenobject.getString("__VIEWSTATE");
                    j__VIEWSTATEGENERATOR = tokenobject.getString("__VIEWSTATEGENERATOR");
                    j__EVENTVALIDATION = tokenobject.getString("__EVENTVALIDATION");

                    Object data = startingobject.get("data");
                    UtilMethod.LogMethod("OBJECTTYPE", String.valueOf(data));

                    if (data instanceof JSONObject) {

                        JSONObject dataobject = startingobject.getJSONObject("data");
                        Iterator<String> iterator = dataobject.keys();
                        String currentKey = null;
                        while (iterator.hasNext()) {
                            currentKey = iterator.next();
                            UtilMethod.LogMethod("District_currentKey", currentKey);
                            keylist.add(currentKey);
                        }
                        UtilMethod.LogMethod("District_keylistSize", String.valueOf(keylist.size()));

                        // For data {"5":"P"}: keylist is [5], list is [(5,P)] and villageNames is
                        // [P].
                        for (int i = 0; i < dataobject.length(); i++) {
                            InFo m = new InFo();
                            m.setId(keylist.get(i));
                            m.setName(dataobject.getString(keylist.get(i)));
                            villageNames.add(m.getName());
                            list.add(m);

                            UtilMethod.LogMethod("District_Name_", m.getName());
                        }
                        UtilMethod.LogMethod("District_finalSize", String.valueOf(list.size()));

                        // Cleared only when the token value is non-empty, data is an object and
                        // every entry has been read.
                        iserrorOccurred = false;
                    } else
                        iserrorOccurred = true;
                } else
                    iserrorOccurred = true;
            } catch (JSONException e1) {
                e1.printStackTrace();
                iserrorOccurred = true;
            }
        }
    }

    /**
     * Second step. It posts the chosen district ID with the district reply's tokens, fills the
     * taluka spinner and, on selection, starts VillageTask.
     */
    class TalukaTask extends AsyncTask<String, Void, Integer> {

        int status = 0;
        String result = null;
        private String jvalue, j__VIEWSTATE, j__VIEWSTATEGENERATOR, j__EVENTVALIDATION;
        /**
         * Set by the constructor. ddlDistrict is either the user's choice or the district passed
         * in through the fragment arguments.
         */
        String value, XVIEWSTATE, XVIEWSTATEGENERATOR, XEVENTVALIDATION, ddlDistrict;
        private ArrayList<InFo> list = new ArrayList<>();

        public TalukaTask() {
        }

        public TalukaTask(String value, String XVIEWSTATE, String XVIEWSTATEGENERATOR, String XEVENTVALIDATION, String ddlDistrict) {

            this.value = value;
            this.XVIEWSTATE = XVIEWSTATE;
            this.XVIEWSTATEGENERATOR = XVIEWSTATEGENERATOR;
            this.XEVENTVALIDATION = XEVENTVALIDATION;
            this.ddlDistrict = ddlDistrict;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... params) {

            if (!isCancelled()) {

                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                UtilMethod.LogMethod("jvalid", "AAA");
                ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                // Posts only the district ID besides the session fields.
                nameValuePairList.add(new BasicNameValuePair("method", "getTaluka"));
                nameValuePairList.add(new BasicNameValuePair("value", value));
                nameValuePairList.add(new BasicNameValuePair("XVIEWSTATE", XVIEWSTATE));
                nameValuePairList.add(new BasicNameValuePair("XVIEWSTATEGENERATOR", XVIEWSTATEGENERATOR));
                nameValuePairList.add(new BasicNameValuePair("XEVENTVALIDATION", XEVENTVALIDATION));
                nameValuePairList.add(new BasicNameValuePair("ddlDistrict", ddlDistrict));

                try {
                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairList);
                    httpPost.setEntity(formEntity);
                    HttpResponse response = client.execute(httpPost);
                    UtilMethod.LogMethod("Response222", "" + response.getStatusLine().getStatusCode());
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            result = EntityUtils.toString(entity).trim();
                            UtilMethod.LogMethod("Response222", result);
                            parseString(result);
                        }
                        status = 1;
                    } else
                        status = 0;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                client.getConnectionManager().shutdown();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            if (mContext != null) {
                progressBar.setVisibility(View.GONE);

                if (s == 1) {

                    // Depends on the shared flag that this task's parseString set on the worker
                    // thread before returning.
                    if (!iserrorOccurred) {

                        progressBar.setVisibility(View.GONE);

                        taluka_spinner.setVisibility(View.VISIBLE);
                        taluka_spinner.setTitle(mContext.getResources().getString(R.string.talukahint));

                        // The adapter shows talukaNames, which matches list position for position.
                        SpinnerAdapter adapter = new SpinnerAdapter(mContext, talukaNames);

                        taluka_spinner.setAdapter(adapter);
                        taluka_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position indexes this task's list, giving the taluka ID for the
                                // village request.
                                selectedTalukaID = list.get(position).getId();
                                selectedTalukaName = list.get(position).getName();

                                // Choosing the hint hides the village and survey spinners and
                                // submit, so no later level stays visible for a taluka that was
                                // not chosen.
                                if (selectedTalukaName == null || selectedTalukaName.equals(mContext.getResources().getString(R.string.talukahint))) {
                                    village_spinner.setVisibility(View.GONE);
                                    survey_spinner.setVisibility(View.GONE);
                                    btn_submit.setVisibility(View.GONE);
                                } else {

                                    // Same guard as the other steps: a new request starts only
                                    // when none of the district, taluka, village, survey or detail
                                    // tasks is running; otherwise a toast is shown.
                                    if (districtTask.getStatus() != AsyncTask.Status.RUNNING
                                            && talukaTask.getStatus() != AsyncTask.Status.RUNNING
                                            && villageTask.getStatus() != AsyncTask.Status.RUNNING
                                            && surveyTask.getStatus() != AsyncTask.Status.RUNNING
                                            && detailTask.getStatus() != AsyncTask.Status.RUNNING) {

                                        Log.d("RUNNING_STATUS", districtTask.getStatus().toString());
                                        Log.d("RUNNING_STATUS", talukaTask.getStatus().toString());
                                        Log.d("RUNNING_STATUS", villageTask.getStatus().toString());
                                        Log.d("RUNNING_STATUS", surveyTask.getStatus().toString());
                                        Log.d("RUNNING_STATUS", mainTask.getStatus().toString());

                                        // Uses this TalukaTask's parsed tokens together with the
                                        // fragment's selected district and taluka IDs.
                                        villageTask = new VillageTask(jvalue, j__VIEWSTATE, j__VIEWSTATEGENERATOR, j__EVENTVALIDATION, selectedDistrictID, selectedTalukaID);
                                        villageTask.execute(Baseurl);
                                    } else
                                        Toast.makeText(mContext, getResources().getText(R.string.runnin_task), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        progressBar.setVisibility(View.GONE);
                        taluka_spinner.setVisibility(View.GONE);
                        district_spinner.setVisibility(View.GONE);
                        village_spinner.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        refresh_btn.setVisibility(View.VISIBLE);
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    taluka_spinner.setVisibility(View.GONE);
                    district_spinner.setVisibility(View.GONE);
                    village_spinner.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    refresh_btn.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Same reply layout and checks as the village and survey parsers, writing talukaNames and
         * this task's list.
         */
        private void parseString(String result) {
            List<String> keylist = new ArrayList<String>();
            talukaNames = new ArrayList<String>();

            try {
                JSONObject startingobject = new JSONObject(result);
                JSONObject tokenobject = startingobject.getJSONObject("token");
                jvalue = tokenobject.getString("value");

                if (jvalue != null && jvalue.length() > 0) {
                    j__VIEWSTATE = tokenobject.getString("__VIEWSTATE");
                    j__VIEWSTATEGENERATOR = tokenobject.getString("__VIEWSTATEGENERATOR");
                    j__EVENTVALIDATION = tokenobject.getString("__EVENTVALIDATION");

                    Object data = startingobject.get("data");
                    UtilMethod.LogMethod("OBJECTTYPE", String.valueOf(data));

                    if (data instanceof JSONObject) {

                        JSONObject dataobject = startingobject.getJSONObject("data");
                        Iterator<String> iterator = dataobject.keys();
                        String currentKey = null;
                        while (iterator.hasNext()) {
                            currentKey = iterator.next();
                            UtilMethod.LogMethod("District_currentKey", currentKey);
                            keylist.add(currentKey);
                        }
                        UtilMethod.LogMethod("District_keylistSize", String.valueOf(keylist.size()));

                        // For data {"3":"T1","4":"T2"}: list is [(3,T1),(4,T2)] and talukaNames is
                        // [T1,T2].
                        for (int i = 0; i < dataobject.length(); i++) {
                            InFo m = new InFo();
                            m.setId(keylist.get(i));
                            m.setName(dataobject.getString(keylist.get(i)));
                            talukaNames.add(m.getName());
                            list.add(m);

                            UtilMethod.LogMethod("District_Name_", m.getName());
                        }
                        UtilMethod.LogMethod("District_finalSize", String.valueOf(list.size()));

                        iserrorOccurred = false;
                    } else
                        iserrorOccurred = true;
                } else
                    iserrorOccurred = true;
            } catch (JSONException e1) {
                e1.printStackTrace();
                iserrorOccurred = true;
            }
        }
    }

    /**
     * First list step. It posts only the start reply's session value and tokens, then either shows
     * the district spinner or goes straight to TalukaTask when a district was passed in.
     */
    class DistrictTask extends AsyncTask<String, Void, Integer> {

        int status = 0;
        String result = null;
        private String jvalue, j__VIEWSTATE, j__VIEWSTATEGENERATOR, j__EVENTVALIDATION;
        /**
         * Filled from MainTask's top-level parse. This step is the only one that gets its tokens
         * from the start reply.
         */
        String value, XVIEWSTATE, XVIEWSTATEGENERATOR, XEVENTVALIDATION;
        private ArrayList<InFo> list = new ArrayList<>();

        public DistrictTask() {
        }

        public DistrictTask(String value, String XVIEWSTATE, String XVIEWSTATEGENERATOR, String XEVENTVALIDATION) {

            this.value = value;
            this.XVIEWSTATE = XVIEWSTATE;
            this.XVIEWSTATEGENERATOR = XVIEWSTATEGENERATOR;
            this.XEVENTVALIDATION = XEVENTVALIDATION;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... params) {

            if (!isCancelled()) {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                UtilMethod.LogMethod("jvalid", "AAA");
                ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                // The "viewbutton" method sends no IDs; the reply lists the districts.
                nameValuePairList.add(new BasicNameValuePair("method", "viewbutton"));
                nameValuePairList.add(new BasicNameValuePair("value", value));
                nameValuePairList.add(new BasicNameValuePair("XVIEWSTATE", XVIEWSTATE));
                nameValuePairList.add(new BasicNameValuePair("XVIEWSTATEGENERATOR", XVIEWSTATEGENERATOR));
                nameValuePairList.add(new BasicNameValuePair("XEVENTVALIDATION", XEVENTVALIDATION));
                try {
                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairList);
                    httpPost.setEntity(formEntity);
                    HttpResponse response = client.execute(httpPost);
                    UtilMethod.LogMethod("Response222", "" + response.getStatusLine().getStatusCode());
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            result = EntityUtils.toString(entity).trim();
                            UtilMethod.LogMethod("Response222", result);
                            parseString(result);
                        }
                        status = 1;
                    } else
                        status = 0;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                client.getConnectionManager().shutdown();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            if (mContext != null) {
                // The progress bar is hidden in every branch of this callback.
                progressBar.setVisibility(View.GONE);

                if (s == 1) {


                    // Set by this task's parseString. If the body was null, the flag keeps the
                    // value from MainTask, which was false for this task to run.
                    if (!iserrorOccurred) {

                        // With no district passed in, the user chooses one. Otherwise the spinner
                        // stays hidden and the next step starts at once.
                        if (isDistrictavailable) {
                            district_spinner.setVisibility(View.VISIBLE);
                            district_spinner.setTitle(mContext.getResources().getString(R.string.districthint));

                            // The adapter shows disticNames in the same order as list.
                            SpinnerAdapter adapter = new SpinnerAdapter(mContext, disticNames);

                            district_spinner.setAdapter(adapter);
                            district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Position maps into this task's list, giving the district ID
                                    // posted by TalukaTask.
                                    selectedDistrictID = list.get(position).getId();
                                    selectedDistrictName = list.get(position).getName();
                                    android.util.Log.d("aaaaa", selectedDistrictName);

                                    // The hint entry hides every lower level and submit.
                                    if (selectedDistrictName == null || selectedDistrictName.equals(mContext.getResources().getString(R.string.districthint))) {
                                        taluka_spinner.setVisibility(View.GONE);
                                        village_spinner.setVisibility(View.GONE);
                                        survey_spinner.setVisibility(View.GONE);
                                        btn_submit.setVisibility(View.GONE);
                                    } else {

                                        // The same five-task guard as the lower steps.
                                        // districtTask here is this finished instance, unless a
                                        // refresh has replaced it.
                                        if (districtTask.getStatus() != AsyncTask.Status.RUNNING
                                                && talukaTask.getStatus() != AsyncTask.Status.RUNNING
                                                && villageTask.getStatus() != AsyncTask.Status.RUNNING
                                                && surveyTask.getStatus() != AsyncTask.Status.RUNNING
                                                && detailTask.getStatus() != AsyncTask.Status.RUNNING) {

                                            Log.d("RUNNING_STATUS", districtTask.getStatus().toString());
                                            Log.d("RUNNING_STATUS", talukaTask.getStatus().toString());
                                            Log.d("RUNNING_STATUS", villageTask.getStatus().toString());
                                            Log.d("RUNNING_STATUS", surveyTask.getStatus().toString());
                                            Log.d("RUNNING_STATUS", mainTask.getStatus().toString());

                                            // This DistrictTask's tokens pass on to the taluka
                                            // request.
                                            talukaTask = new TalukaTask(jvalue, j__VIEWSTATE, j__VIEWSTATEGENERATOR, j__EVENTVALIDATION, selectedDistrictID);
                                            talukaTask.execute(Baseurl);
                                        } else
                                            Toast.makeText(mContext, getResources().getText(R.string.runnin_task), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            // Preset district path: selectedDistrictID came from the fragment
                            // arguments in onCreateView, so no user choice is needed.
                            talukaTask = new TalukaTask(jvalue, j__VIEWSTATE, j__VIEWSTATEGENERATOR, j__EVENTVALIDATION, selectedDistrictID);
                            talukaTask.execute(Baseurl);
                        }
                    } else {
                        // Failed parse of the district reply: no list is shown and refresh is
                        // offered.
                        taluka_spinner.setVisibility(View.GONE);
                        district_spinner.setVisibility(View.GONE);
                        village_spinner.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        refresh_btn.setVisibility(View.VISIBLE);
                    }
                } else {
                    taluka_spinner.setVisibility(View.GONE);
                    district_spinner.setVisibility(View.GONE);
                    village_spinner.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    refresh_btn.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * Same reply layout as the other list steps. The tokens sit under "token" and the
         * districts sit under "data" as id-to-name pairs.
         */
        private void parseString(String result) {

            List<String> keylist = new ArrayList<String>();
            disticNames = new ArrayList<String>();

            try {
                JSONObject startingobject = new JSONObject(result);
                JSONObject tokenobject = startingobject.getJSONObject("token");
                jvalue = tokenobject.getString("value");

                if (jvalue != null && jvalue.length() > 0) {
                    j__VIEWSTATE = tokenobject.getString("__VIEWSTATE");
                    j__VIEWSTATEGENERATOR = tokenobject.getString("__VIEWSTATEGENERATOR");
                    j__EVENTVALIDATION = tokenobject.getString("__EVENTVALIDATION");

                    Object data = startingobject.get("data");
                    UtilMethod.LogMethod("OBJECTTYPE", String.valueOf(data));

                    if (data instanceof JSONObject) {

                        JSONObject dataobject = startingobject.getJSONObject("data");
                        Iterator<String> iterator = dataobject.keys();
                        String currentKey = null;
                        while (iterator.hasNext()) {
                            currentKey = iterator.next();
                            UtilMethod.LogMethod("District_currentKey", currentKey);
                            keylist.add(currentKey);
                        }
                        UtilMethod.LogMethod("District_keylistSize", String.valueOf(keylist.size()));

                        // For data {"01":"D1","02":"D2"}: keylist is [01,02], list is
                        // [(01,D1),(02,D2)] and disticNames is [D1,D2].
                        for (int i = 0; i < dataobject.length(); i++) {
                            InFo m = new InFo();
                            m.setId(keylist.get(i));
                            m.setName(dataobject.getString(keylist.get(i)));
                            disticNames.add(m.getName());
                            list.add(m);

                            UtilMethod.LogMethod("District_Name_", m.getName());
                        }
                        UtilMethod.LogMethod("District_finalSize", String.valueOf(list.size()));

                        // Cleared only after the token value is non-empty, data is an object and
                        // every entry has been read.
                        iserrorOccurred = false;
                    } else
                        iserrorOccurred = true;
                } else
                    iserrorOccurred = true;
            } catch (JSONException e1) {
                e1.printStackTrace();
                iserrorOccurred = true;
            }
        }
    }

    /**
     * Start step. It resolves the base URL through a probe for a redirect, posts the start method
     * and parses the session value and tokens from the top level of the reply. On success it saves
     * them to preferences and starts DistrictTask.
     */
    private class MainTask extends AsyncTask<String, Void, Integer> {

        int status = 0;
        String result = null;
        /**
         * Filled by parseString on the worker thread and read by onPostExecute to seed the
         * district request.
         */
        private String jvalue, j__VIEWSTATE, j__VIEWSTATEGENERATOR, j__EVENTVALIDATION;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
            // Hides the refresh control while the start request runs. It comes back only if this
            // step fails.
            refresh_btn.setVisibility(View.GONE);
        }

        @Override
        protected Integer doInBackground(String... params) {

            if (!isCancelled()) {

                // startUrl stays null if the probe throws. The POST below then cannot be built, the
                // NullPointerException catch absorbs it, and the task returns 0.
                String startUrl = null;
                URL url = null;

                try {
                    // Probe request: only its status code and Location header are used, and the
                    // connection is closed afterwards.
                    url = new URL(params[0]);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    // The instance flag and the two static setters turn on redirect following. The
                    // static setters affect every HttpURLConnection created later in the process.
                    con.setInstanceFollowRedirects(true);
                    HttpsURLConnection.setFollowRedirects(true);
                    HttpURLConnection.setFollowRedirects(true);
                    android.util.Log.d("statuscode", "" + con.getResponseCode());
                    boolean redirect = false;
                    // getResponseCode returns the cached code from the logging call above, so the
                    // request is not sent again.
                    int responseCode = con.getResponseCode();

                    // A 3xx code reaches this check only when the connection did not follow it
                    // itself. For example, a 302 whose Location is L makes startUrl L; a 200 keeps
                    // params[0].
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                                || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                            redirect = true;
                    }

                    if (redirect) {
                        Log.d("Response222", "if");
                        startUrl = con.getHeaderField("Location");
                    } else {
                        Log.d("Response222", "else");
                        startUrl = params[0];
                    }
                    // The probe connection is closed before the POST, which uses a separate
                    // client.
                    con.disconnect();

                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                HttpClient client = new DefaultHttpClient();
                // Forces HTTP/1.0 for the start POST only; the later steps use the client
                // defaults.
                client.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_0);
                HttpPost httpPost = null;

                if (startUrl != null)
                    httpPost = new HttpPost(startUrl);

                UtilMethod.LogMethod("jvalid", "AAA");
                ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                // The start request carries only the method field, since no session exists yet.
                nameValuePairList.add(new BasicNameValuePair("method", "start"));
                try {
                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairList);
                    httpPost.setEntity(formEntity);

                    // startUrl is null here only if the probe threw, and then the setEntity call
                    // above has already thrown into the NullPointerException catch.
                    if (httpPost != null) {
                        HttpResponse response = client.execute(httpPost);
                        UtilMethod.LogMethod("Response2222222", "" + response.getStatusLine().getStatusCode());
                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            HttpEntity entity = response.getEntity();
                            if (entity != null) {
                                result = EntityUtils.toString(entity).trim();
                                UtilMethod.LogMethod("Response222", result);
                                parseString(result);
                            }
                            // Status 1 also covers a 200 with no entity. iserrorOccurred is then
                            // not written by this task and keeps its earlier value.
                            status = 1;
                        } else
                            status = 0;
                    } else
                        status = 0;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // The client is released on every path, including after a caught
                // NullPointerException.
                client.getConnectionManager().shutdown();

            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            if (mContext != null) {
                progressBar.setVisibility(View.GONE);

                if (s == 1) {


                    if (!iserrorOccurred) {


                        // Saves the session value and the three tokens under fixed keys in the
                        // "GujaratDetail" preferences. commit writes synchronously on the main
                        // thread, and its boolean result is not checked.
                        SharedPreferences sp = mContext.getSharedPreferences("GujaratDetail", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("_VALUE", jvalue);
                        editor.putString("__VIEWSTATE", j__VIEWSTATE);
                        editor.putString("__VIEWSTATEGENERATOR", j__VIEWSTATEGENERATOR);
                        editor.putString("__EVENTVALIDATION", j__EVENTVALIDATION);
                        editor.commit();

                        // Seeds the cascade with the start reply's tokens, and the district
                        // request posts them to Baseurl.
                        districtTask = new DistrictTask(jvalue, j__VIEWSTATE, j__VIEWSTATEGENERATOR, j__EVENTVALIDATION);
                        districtTask.execute(Baseurl);
                    } else {
                        // The start reply had an empty value or did not parse, so no district request
                        // is made. Only the refresh button remains.
                        taluka_spinner.setVisibility(View.GONE);
                        district_spinner.setVisibility(View.GONE);
                        village_spinner.setVisibility(View.GONE);
                        survey_spinner.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        refresh_btn.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Status 0 covers a probe or POST that threw, a non-200 code, and a worker
                    // that was cancelled before it started.
                    taluka_spinner.setVisibility(View.GONE);
                    district_spinner.setVisibility(View.GONE);
                    village_spinner.setVisibility(View.GONE);
                    survey_spinner.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    refresh_btn.setVisibility(View.VISIBLE);

                }

            }

        }

        /**
         * The start response carries value and the three page tokens at the top level, while every
         * later response nests them under "token". An empty value or a reply that does not parse
         * sets iserrorOccurred.
         */
        public void parseString(String result) {

            try {
                JSONObject startingobject = new JSONObject(result);

                // getString throws when "value" is missing, which the catch turns into an error.
                // An empty string is the other failure case.
                jvalue = startingobject.getString("value");

                if (jvalue != null && jvalue.length() > 0) {
                    // Any of the three token keys missing throws into the catch, so the tokens are
                    // set only together with a cleared error flag.
                    j__VIEWSTATE = startingobject.getString("__VIEWSTATE");
                    j__VIEWSTATEGENERATOR = startingobject.getString("__VIEWSTATEGENERATOR");
                    j__EVENTVALIDATION = startingobject.getString("__EVENTVALIDATION");

                    iserrorOccurred = false;
                } else
                    iserrorOccurred = true;
            } catch (JSONException e1) {
                e1.printStackTrace();
                iserrorOccurred = true;
            }
        }
    }
}
