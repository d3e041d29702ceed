/*
 * Lists subscription products fetched through Google Play Billing and starts a purchase when one
 * is tapped. onCreate creates a BillingManager with this activity as provider and click listener,
 * then shows a progress dialog the user cannot dismiss. onReady triggers the product query, whose
 * callback fills the list rows and the parallel skuDetails list and then hides the dialog. A
 * successful purchase shows the dialog again, clears skuDetails and queries once more.
 */
package com.ralrito.cricket.worldcup.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.adapter.AdapterPackages;
import com.ralrito.cricket.worldcup.billing.BillingManager;
import com.ralrito.cricket.worldcup.billing.BillingProvider;
import com.ralrito.cricket.worldcup.billing.RVClickListener;
import com.ralrito.cricket.worldcup.billing.SkuRowData;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionActivity extends AppCompatActivity
        implements BillingProvider, RVClickListener {
    ImageView backBtn;
    TextView noData;
    @Override
    public BillingManager getBillingManager() {
        return null;
    }


    private String TAG =  "billingImpl";
    private BillingManager mBillingManager;
    /**
     * Kept in the same order as the rows given to the adapter, so a row position indexes its
     * SkuDetails directly.
     */
    final List<SkuDetails> skuDetails = new ArrayList<>();
    private ProgressDialog progressDialog;
    RecyclerView recycler_view_packages;
    RecyclerView.Adapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        mBillingManager = new BillingManager(this, this);
        init();
        showProgressDialog();
    }

    private void init() {
        backBtn=findViewById(R.id.backBtn);
        noData=findViewById(R.id.textViewNoData);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void onManagerReady(){
        // Created fresh for each query, so only rows from the latest response are shown, whereas
        // skuDetails lives across queries.
        final List<SkuRowData> inList = new ArrayList<>();
        SkuDetailsResponseListener onSkuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // The dialog is closed only on an OK code with a non-null list; any other response
                // leaves it on screen.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (SkuDetails details : list) {
                        Log.i(TAG, "Found sku: " + details);
                        inList.add(new SkuRowData(details.getSku(),details.getTitle(),details.getPrice(),details.getDescription(),details.getType()));
                        skuDetails.add(details);
                    }
                    // An OK response with no products shows the no-data text instead of a list.
                    if(inList.size()==0){
                        noData.setVisibility(View.VISIBLE);
                    }
                    else {
                        noData.setVisibility(View.GONE);
                        setUpRecyclerView(inList);
                    }
                    closeProgressDialog();
                }
            }
        };
        // Both the SKU list and the query use the "subs" type, so only subscriptions are listed.
        List<String> skus=mBillingManager.getSkus("subs");
        mBillingManager.querySkuDetailsAsync("subs", skus, onSkuDetailsResponseListener);
    }


    private void setUpRecyclerView(List<SkuRowData> inList){
        recycler_view_packages = findViewById(R.id.recycler_view_packages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SubscriptionActivity.this);
        recycler_view_packages.setLayoutManager(layoutManager);
        adapter=new AdapterPackages(SubscriptionActivity.this,inList,SubscriptionActivity.this);
        recycler_view_packages.setAdapter(adapter);
    }

    void showProgressDialog()
    {
        progressDialog = ProgressDialog.show(this, "Getting Packages!", "Please Wait", true);
        // Neither the back key nor an outside touch can dismiss it, so the query callback must
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    void closeProgressDialog()
    {
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onReady() {
        onManagerReady();
    }

    @Override
    public void onPurchaseSuccessfull() {
        showProgressDialog();
        // Clearing before requerying keeps positions aligned with the rebuilt rows. Without it,
        // new entries would be appended after the old ones.
        if(skuDetails!=null) {
            skuDetails.clear();
        }
        onManagerReady();
    }

    @Override
    public void recyclerViewListClicked(View v, int pos) {
        // pos must be a valid index into skuDetails, which holds one entry per displayed row.
        mBillingManager.startPurchaseFlow(skuDetails.get(pos));
    }

}
