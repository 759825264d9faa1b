/*
 * Shows the stored rides as cards in a RecyclerView. onViewCreated stores the application context
 * and list view in static fields, then runs runnableAll synchronously. runnableAll reads every
 * ride from HorseDBHandler, builds one HorsePowerCard per ride and sets a new HorseCardAdapter.
 * The static fields are shared by every instance, so the most recently created view is the one
 * refreshed.
 */
package com.telleto.ridefo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telleto.motorextra.DataGraphCard;
import com.telleto.motorextra.HorseCardAdapter;
import com.telleto.motorextra.HorseDBHandler;
import com.telleto.motorextra.HorsePower;
import com.telleto.motorextra.HorsePowerCard;
import com.telleto.motorextra.MotoDBHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab class to display a card view of the stored rides
 */
public class TabHPCardData extends Fragment {

    TextView dt;
    String databack;
    String dataFromWeb;
    float numf;


    /**
     * Replaced by a new list on every runnableAll run; static, so every instance shares it.
     */
    public static List<HorsePowerCard> hpCards;

    public static List<DataGraphCard> graphCards;

    public static Context bmlContext;

    public static RecyclerView rv;

    public static MotoDBHandler db;
    /**
     * Opened and closed within runnableAll, so after a run it refers to a closed handler.
     */
    public static HorseDBHandler rideDB;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_card_data, container , false);
        return v;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before runnableAll, which opens HorseDBHandler with it.
        bmlContext = getActivity().getApplicationContext();
        rv = (RecyclerView)view.findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(false);

        // Runs synchronously on the UI thread rather than being posted to handlerAll.
        runnableAll.run();

    }

    public static void initialize2Adapter(){
        // Replaces any earlier adapter with one over the current hpCards. It touches rv, so call it
        // on the UI thread.
        HorseCardAdapter adapter = new HorseCardAdapter(hpCards);
        rv.setAdapter(adapter);
    }

    public static Handler handlerAll = new Handler();
    public static Runnable runnableAll = new Runnable() {
        @Override
        public void run() {

            rideDB = new HorseDBHandler(bmlContext);
            List<HorsePower> contacts = rideDB.getAllRides();


            hpCards = new ArrayList<>();
            for (HorsePower cn : contacts) {

                // The integer id is turned into text for the card's first field; cards follow the
                // order in which getAllRides returns rides.
                int thisId = cn.getID();
                String idString = Integer.toString(thisId);
                String thisName = cn.getName();
                String speed = cn.getSpeed();
                String lat = cn.getLat();
                String lon = cn.getLon();
                //add and push
                hpCards.add(new HorsePowerCard(idString, thisName, R.mipmap.ic_launcher,speed,lat,lon));

            }

            initialize2Adapter();

            rideDB.close();

        }


    };

}
