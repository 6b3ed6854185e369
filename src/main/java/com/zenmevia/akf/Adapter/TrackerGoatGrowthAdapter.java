/*
 * Binds the supplied goat rows to growth-tracking cards in one of two modes chosen by iFlag. For
 * each row it reads the goat's type, stored age and reference date from tbl_tracker_goatidentified
 * and loads a language-specific option list from mst_common. It then shows the goat id, a computed
 * age, the weight and eight radio groups built from that list. Age text comes from
 * TrackerGoatGrowthAllActivity, so the context must be that activity. Each radio group writes the
 * id the user picks into its matching tvset field.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.TrackerGoatGrowthAllActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerGoatGrowthAdapter extends RecyclerView.Adapter<TrackerGoatGrowthAdapter.MyViewHolder> {
    /**
     * The caller's list is kept by reference, not copied, so changes the caller makes to it appear
     * on the next bind.
     */
    ArrayList<HashMap<String, String>> data;

    Context context;
    DataProvider dataprovider;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Language used to filter mst_common options. It is read from the LanguageID preference,
     * defaulting to 0, each time a holder is created.
     */
    int iLanguageID = 0;

    Validate validate;

    /**
     * Selects the bind mode: 1 fills the groups with 0 as the chosen value, 2 fills them with the
     * row's stored values. Any other value binds only the radio listeners.
     */
    int iFlag = 0;

    public TrackerGoatGrowthAdapter(Context context, ArrayList<HashMap<String, String>> data, int iFlag) {
        this.context = context;
        this.data = data;
        this.iFlag = iFlag;
        // getItemId returns the position, so stable ids here are positions, not goat records.
        setHasStableIds(true);

    }


    @Override
    public TrackerGoatGrowthAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_goat_growth_adapter_new, parent, false);
        // Helpers are created here rather than in the constructor, so onBindViewHolder relies on a
        // holder having been created first. All rows share these fields.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        return new TrackerGoatGrowthAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The holder is not recyclable, and getItemViewType gives every position its own type.
        // Together these keep per-row visibility changes below from reaching other rows.
        holder.setIsRecyclable(false);
        // The Flag=1 rows of mst_common for the current language supply the options for all eight
        // radio groups.
        String sFeedAdopted_Query = "Select * from mst_common where Flag=1" + " and LanguageID=" + iLanguageID;
        long difference = 0;
        String ageRecord = "";
        int GoatType = 0;

        // GoatID is converted to an int before concatenation, so only a number is placed in this
        // query and the two age queries below.
        String GoatTypeQuery = "select Type from tbl_tracker_goatidentified where GoatID=" + Validate.returnIntegerValue(data.get(position).get("GoatID")) + " and Status=1 and IsDeleted=0";
        GoatType = Validate.returnIntegerValue(dataprovider.getRecord(GoatTypeQuery));

        // The age lookups use the MemberGUID from shared preferences, while the growth-count query
        // below uses the MemberGUID stored in the row.
        String MemberGUID = Validate.RetriveSharepreferenceString("MemberGUID");
        ArrayList<HashMap<String, String>> data_feedadopted = dataprovider.getDynamicVal(sFeedAdopted_Query);

        String AgeQuery = "Select Age from tbl_tracker_goatidentified where GoatID = " + Validate.returnIntegerValue(data.get(position).get("GoatID")) + " and Status=1 and MemberGUID=" + DatabaseUtils.sqlEscapeString(String.valueOf(MemberGUID)) + " and IsDeleted=0";

        String referencedate_Query = "Select ReferenceDate from tbl_tracker_goatidentified where GoatID = " + Validate.returnIntegerValue(data.get(position).get("GoatID")) + " and Status=1 and MemberGUID=" + DatabaseUtils.sqlEscapeString(String.valueOf(MemberGUID)) + " and IsDeleted=0";

        // The stored Age is read as text and converted to an integer only when the elapsed days
        // are added to it.
        ageRecord = dataprovider.getRecord(AgeQuery);

        // Example: difference 500 and referencedate 470 give daysSinceReference 30, which is added
        // to the stored age. If referencedate is 500 or more, 0 is added.
        difference = Validate.Daybetween(Validate.getDate());

        long referencedate = dataprovider.getMaxRecord(referencedate_Query);

        // days passed since the reference date
        long daysSinceReference = 0;
        if (difference > referencedate) {

            daysSinceReference = difference - referencedate;
        } else {
            daysSinceReference = 0;
        }

        // Mode 1: the groups start at 0, and the age is taken either from the activity's SetAge or
        // recomputed from stored values.
        if (iFlag == 1) {

            Validate.fillradioContext(holder.rg_whether_marked_with_colour, 0, data_feedadopted, context);
            Validate.fillradioContext(holder.rg_feed_mixture, 0, data_feedadopted, context);
            Validate.fillradioContext(holder.rg_mineral_mixture, 0, data_feedadopted, context);
            Validate.fillradioContext(holder.rg_ppr, 0, data_feedadopted, context);
            Validate.fillradioContext(holder.rg_et, 0, data_feedadopted, context);
            Validate.fillradioContext(holder.rg_goatshed, 0, data_feedadopted, context);
            Validate.fillradioContext(holder.rg_azolla, 0, data_feedadopted, context);
            Validate.fillradioContext(holder.rg_castration, 0, data_feedadopted, context);

            holder.tvset_goat_id.setText(data.get(position).get("GoatID"));
            // Counts this member's non-deleted growth records. A count above 0, together with a
            // GoatGrowthAgeFlag preference of 1, selects the SetAge path.
            String DataRecord = "select Count(*) from tbl_tracker_goatgrowth where MemberGUID = " + DatabaseUtils.sqlEscapeString(String.valueOf(data.get(position).get("MemberGUID"))) + " and IsDeleted=0";
            int GoatGrowthCount = dataprovider.getMaxRecord(DataRecord);
            if (Validate.RetriveSharepreferenceInt("GoatGrowthAgeFlag") == 1 && GoatGrowthCount > 0) {
                String age = ((TrackerGoatGrowthAllActivity) context).SetAge(Validate.returnIntegerValue(data.get(position).get("GoatID")));
                // Age strings have the form months or months,days. Example: "4" gets the month
                // string, "4,0" gets the months string, and "4,12" shows 4 with the month-and
                // string and 12 with the days string.
                String[] parts = age.split(",");
                if (age.length() > 0) {
                    if (parts.length == 1) {
                        holder.et_age.setText(parts[0] + " " + context.getString(R.string.month));
                    } else if (parts.length > 1) {
                        if (Validate.returnIntegerValue(parts[1]) == 0) {
                            holder.et_age.setText(parts[0] + " " + context.getString(R.string.months));
                        } else {
                            holder.et_age.setText(parts[0] + " " + context.getString(R.string.monthand) + " " + parts[1] + " " + context.getString(R.string.days));
                        }
                    }
                    // hidden keeps the raw months,days text next to the formatted age shown in
                    // et_age.
                    holder.hidden.setText(age);
                } else {
                    // When SetAge returns an empty string, the shown age is rebuilt from the
                    // stored Age record plus the elapsed days. hidden receives the rebuilt raw
                    // value.
                    String agedays = ((TrackerGoatGrowthAllActivity) context).convertdays(Validate.returnIntegerValue(ageRecord) + daysSinceReference);
                    String[] parts1 = agedays.split(",");
                    // Unlike the SetAge path, a zero day part is not treated specially here.
                    // Example: "4,0" shows 4 with the month-and string and 0 with the days string.
                    if (parts1.length == 1) {
                        holder.et_age.setText(parts1[0] + " " + context.getString(R.string.month));
                    } else if (parts1.length > 1) {
                        holder.et_age.setText(parts1[0] + " " + context.getString(R.string.monthand) + " " + parts1[1] + " " + context.getString(R.string.days));
                    }

                    holder.hidden.setText(agedays);
                }

            } else {
                // Without the flag, or with no growth records, the age is the row's own Age plus
                // the elapsed days. The row's Weight also fills the weight field here, which the
                // SetAge path leaves untouched.
                String my = ((TrackerGoatGrowthAllActivity) context).convertdays(Validate.returnIntegerValue(data.get(position).get("Age")) + daysSinceReference);
                String[] parts = my.split(",");

                if (parts.length == 1) {
                    holder.et_age.setText(parts[0] + " " + context.getString(R.string.month));
                    holder.hidden.setText(parts[0]);
                } else if (parts.length > 1) {
                    holder.et_age.setText(parts[0] + " " + context.getString(R.string.monthand) + " " + parts[1] + " " + context.getString(R.string.days));
                    holder.hidden.setText(parts[0] + "," + parts[1]);
                }
                holder.et_weight.setText(data.get(position).get("Weight"));
            }
            // Types 2 and 4 keep the castration question. Any other positive type hides its label,
            // radio group and asterisk, and a type of 0 leaves them shown. INVISIBLE still keeps
            // their space in the layout.
            if (GoatType > 0) {
                if (GoatType == 2 || GoatType == 4) {

                } else {
                    holder.tv_castration.setVisibility(View.INVISIBLE);
                    holder.rg_castration.setVisibility(View.INVISIBLE);
                    holder.asterisk.setVisibility(View.INVISIBLE);
                }
            }
        } else if (iFlag == 2) {

            // Mode 2 computes the age from the row's Age plus the elapsed days, as the fallback
            // above does, and restores the stored weight.
            String my = ((TrackerGoatGrowthAllActivity) context).convertdays(Validate.returnIntegerValue(data.get(position).get("Age")) + daysSinceReference);
            String[] parts = my.split(",");
            holder.tvset_goat_id.setText(data.get(position).get("GoatID"));
            holder.et_weight.setText(data.get(position).get("Weight"));
            if (parts.length > 1) {
                holder.et_age.setText(parts[0] + " " + context.getString(R.string.monthand) + " " + parts[1] + " " + context.getString(R.string.days));
                holder.hidden.setText(parts[0] + "," + parts[1]);
            } else {
                // A single part is shown raw with no month string, and hidden is left as it was.
                holder.et_age.setText(parts[0]);
            }

            // The tvset fields receive the stored option ids directly, because the radio listeners
            // are attached only after this block.
            holder.tvset_whether_marked_with_colour.setText(data.get(position).get("MarkColour"));
            holder.tvset_feed_mixture.setText(data.get(position).get("FeedMixture"));
            holder.tvset_mineral_mixture.setText(data.get(position).get("MineralMixture"));
            holder.tvset_ppr.setText(data.get(position).get("PPR"));
            holder.tvset_et.setText(data.get(position).get("ET"));
            holder.tvset_goatshed.setText(data.get(position).get("GoatShed"));
            holder.tvset_azolla.setText(data.get(position).get("Azolla"));
            holder.tvset_castration.setText(data.get(position).get("Castration"));
            holder.tvset_goat_guid.setText(data.get(position).get("GoatGrowthGUID"));
            // Every group uses the same option list and preselects the id stored in the row.
            Validate.fillradioContext(holder.rg_whether_marked_with_colour, Validate.returnIntegerValue(data.get(position).get("MarkColour")), data_feedadopted, context);
            Validate.fillradioContext(holder.rg_feed_mixture, Validate.returnIntegerValue(data.get(position).get("FeedMixture")), data_feedadopted, context);
            Validate.fillradioContext(holder.rg_mineral_mixture, Validate.returnIntegerValue(data.get(position).get("MineralMixture")), data_feedadopted, context);
            Validate.fillradioContext(holder.rg_ppr, Validate.returnIntegerValue(data.get(position).get("PPR")), data_feedadopted, context);
            Validate.fillradioContext(holder.rg_et, Validate.returnIntegerValue(data.get(position).get("ET")), data_feedadopted, context);
            Validate.fillradioContext(holder.rg_goatshed, Validate.returnIntegerValue(data.get(position).get("GoatShed")), data_feedadopted, context);
            Validate.fillradioContext(holder.rg_azolla, Validate.returnIntegerValue(data.get(position).get("Azolla")), data_feedadopted, context);
            Validate.fillradioContext(holder.rg_castration, Validate.returnIntegerValue(data.get(position).get("Castration")), data_feedadopted, context);
            ((TrackerGoatGrowthAllActivity) context).disabledate();
            if (GoatType > 0) {
                if (GoatType == 2 || GoatType == 4) {

                } else {
                    holder.tv_castration.setVisibility(View.INVISIBLE);
                    holder.rg_castration.setVisibility(View.INVISIBLE);
                    holder.asterisk.setVisibility(View.INVISIBLE);
                }
            }

        }
        // Each listener copies the chosen button id into its tvset field. A cleared group reports
        // -1, which fails the > 0 test, so the previous text stays.
        holder.rg_whether_marked_with_colour.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0)
                    holder.tvset_whether_marked_with_colour.setText(checkedId + "");
            }
        });

        holder.rg_feed_mixture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0)
                    holder.tvset_feed_mixture.setText(checkedId + "");
            }
        });
        holder.rg_mineral_mixture.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0)
                    holder.tvset_mineral_mixture.setText(checkedId + "");
            }
        });
        holder.rg_ppr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0)
                    holder.tvset_ppr.setText(checkedId + "");
            }
        });
        holder.rg_et.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0)
                    holder.tvset_et.setText(checkedId + "");
            }
        });
        holder.rg_goatshed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0)
                    holder.tvset_goatshed.setText(checkedId + "");
            }
        });
        holder.rg_azolla.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0)
                    holder.tvset_azolla.setText(checkedId + "");
            }
        });
        // The castration group keeps its listener even when it is hidden for the goat's type.
        holder.rg_castration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0)
                    holder.tvset_castration.setText(checkedId + "");
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after an insertion or removal the same id refers to a different
        // goat.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView does not hand
        // one row's holder to another position. onCreateViewHolder ignores viewType and inflates
        // the same layout every time.
        return position;
    }

    /**
     * Finds every view of tracker_goat_growth_adapter_new. The tvset fields hold option ids and
     * the growth GUID as text, hidden holds the raw age, and et_age and et_weight are the editable
     * age and weight fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tv_goat_id, tvset_goat_id;
        TextView tv_tracking_date, tv_age, tv_weight, tv_whether_marked_with_colour, tv_feed_mixture, tv_mineral_mixture, tvset_goat_guid;
        TextView tvset_whether_marked_with_colour, tvset_feed_mixture, tvset_mineral_mixture, tvset_ppr, tvset_et, tvset_goatshed, tvset_azolla, tvset_castration, tv_castration, asterisk;
        EditText et_age;
        TextView hidden;
        EditText et_weight;
        RadioGroup rg_whether_marked_with_colour, rg_feed_mixture, rg_mineral_mixture, rg_ppr, rg_et, rg_goatshed, rg_azolla, rg_castration;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tv_goat_id = itemView.findViewById(R.id.tv_goat_id);
            tvset_goat_id = itemView.findViewById(R.id.tvset_goat_id);
            tv_tracking_date = itemView.findViewById(R.id.tv_tracking_date);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            tv_whether_marked_with_colour = itemView.findViewById(R.id.tv_whether_marked_with_colour);
            tv_feed_mixture = itemView.findViewById(R.id.tv_feed_mixture);
            tv_mineral_mixture = itemView.findViewById(R.id.tv_mineral_mixture);

            tvset_goat_guid = itemView.findViewById(R.id.tvset_goat_guid);
            tvset_whether_marked_with_colour = itemView.findViewById(R.id.tvset_whether_marked_with_colour);
            tvset_feed_mixture = itemView.findViewById(R.id.tvset_feed_mixture);
            tvset_mineral_mixture = itemView.findViewById(R.id.tvset_mineral_mixture);
            tvset_ppr = itemView.findViewById(R.id.tvset_ppr);
            tvset_et = itemView.findViewById(R.id.tvset_et);
            tvset_goatshed = itemView.findViewById(R.id.tvset_goatshed);
            tvset_azolla = itemView.findViewById(R.id.tvset_azolla);
            tvset_castration = itemView.findViewById(R.id.tvset_castration);
            tv_castration = itemView.findViewById(R.id.tv_castration);
            asterisk = itemView.findViewById(R.id.asterisk);
            et_age = itemView.findViewById(R.id.et_age);
            hidden = itemView.findViewById(R.id.hidden);
            et_weight = itemView.findViewById(R.id.et_weight);
            rg_whether_marked_with_colour = itemView.findViewById(R.id.rg_whether_marked_with_colour);
            rg_feed_mixture = itemView.findViewById(R.id.rg_feed_mixture);
            rg_mineral_mixture = itemView.findViewById(R.id.rg_mineral_mixture);
            rg_ppr = itemView.findViewById(R.id.rg_ppr);
            rg_et = itemView.findViewById(R.id.rg_et);
            rg_goatshed = itemView.findViewById(R.id.rg_goatshed);
            rg_azolla = itemView.findViewById(R.id.rg_azolla);
            rg_castration = itemView.findViewById(R.id.rg_castration);
        }
    }

}
