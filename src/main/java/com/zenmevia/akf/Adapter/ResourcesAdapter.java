/*
 * Lists resources as cards. Each card's icon is chosen from the row's Category and file extension,
 * and its colour shows whether the file is already saved under AKFDoc/Resources in external
 * storage. Rows arrive as maps keyed by Category, document_name, document_path, url and
 * descriptive_name. Tapping the title or the play icon asks the hosting ResourcesActivity to show
 * the item, and the download icon asks it to fetch the file, so the context passed in must be that
 * activity. The separate Activity argument only hosts the alert shown when a file has to be
 * downloaded first.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.ResourcesActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ResourcesAdapter extends RecyclerView.Adapter<ResourcesAdapter.MyViewHolder> {

    Context context;
    /**
     * Holds the row maps by reference. getItemCount reads their size, so this list must be set
     * before the list is laid out.
     */
    ArrayList<HashMap<String, String>> data = null;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int iLanguage = 0;
    /**
     * type, extn, filename and url are scratch fields that are overwritten on every bind, so they
     * only describe the row bound most recently. For that reason the click handlers read the row
     * again from the data list.
     */
    int type = 0;
    String extn = "";
    String filename = "";
    String url = "";
    private boolean isSelected;
    Activity activity;

    Validate validate;

    public ResourcesAdapter(Context ct, Activity activity, ArrayList<HashMap<String, String>> values) {
        context = ct;
        data = values;
        this.activity = activity;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.resources_adapter, parent, false);
        dataprovider = new DataProvider(context);
        // The validator and the language id are refreshed each time a holder is created.
        validate = new Validate(context);

        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        iLanguage = sharedPreferences.getInt("LanguageID", 0);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Category is parsed with Validate.returnIntegerValue. Rows with a category other than 6
        // or 7 get no icon change here and keep the layout's image.
        type = Validate.returnIntegerValue(data.get(position).get("Category"));
        filename = data.get(position).get("document_name");
        url = data.get(position).get("url");
        if (type == 6) {
            // The extension is the piece after the first dot: "guide.pdf" gives "pdf" and the PDF
            // icon. Matching is case-sensitive, so "GUIDE.PDF" falls through to the default icon.
            extn = filename.split("\\.")[1];
            switch (extn) {
                case "pdf":
                    holder.btn_folder.setImageResource(R.drawable.pdf);
                    break;
                case "doc":
                case "odt":
                case "docx":
                    holder.btn_folder.setImageResource(R.drawable.wordpng);
                    // Word-processor formats also clear the play image, which leaves only the type
                    // icon on the card.
                    holder.btn_play.setImageDrawable(null);

                    break;
                case "ods":
                case "xls":
                case "xlsx":
                    holder.btn_folder.setImageResource(R.drawable.excel);
                    break;
                case "ppt":
                case "pptx":
                    holder.btn_folder.setImageResource(R.drawable.ppt);
                    break;
                case "aif":
                case "cda":
                case "mid":
                case "mpa":
                case "wav":
                case "wma":
                case "mp3":
                    holder.btn_folder.setImageResource(R.drawable.mp3);
                    break;
                case "avi":
                case "flv":
                case "mkv":
                case "mp4":
                case "wmv":
                    holder.btn_folder.setImageResource(R.drawable.video);
                    break;
                case "rtf":
                case "txt":
                    holder.btn_folder.setImageResource(R.drawable.text);
                    break;

                default:
                    holder.btn_folder.setImageResource(R.drawable.default_icon);
                    break;
            }

        } else {
            if (type == 7) {
                holder.btn_folder.setImageResource(R.drawable.image);
                // Category 7 rows carry no extension. They show the image icon and are opened by
                // url rather than by file name.
                extn = "";
            }
        }

        // A file counts as downloaded when document_name exists in the AKFDoc/Resources folder of
        // external storage. Downloaded rows turn light blue and hide the download icon. Other rows
        // stay white and show it.
        if (new File(Environment.getExternalStorageDirectory().toString(), "/AKFDoc/Resources/" + data.get(position).get("document_name")).exists()) {
            holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            holder.btn_download.setImageDrawable(null);
        } else {
            holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            holder.btn_download.setImageResource(R.drawable.ic_system_update_black_24dp);
        }

        holder.tv_Reprtname.setText(data.get(position).get("descriptive_name"));

        // Each handler uses the position captured at bind time and looks the row up again when it
        // is tapped.
        holder.btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For category 6, only an existing local file is opened, passing its name,
                // category and extension. If the file is absent, the user is told to download it
                // first. Category 7 passes the url with an empty extension, and other categories
                // do nothing.
                if (validate.returnIntegerValue(data.get(position).get("Category")) == 6) {
                    if (new File(Environment.getExternalStorageDirectory().toString(), "/AKFDoc/Resources/" + data.get(position).get("document_name")).exists()) {
                        ((ResourcesActivity) context).viewfile(data.get(position).get("document_name"), validate.returnIntegerValue(data.get(position).get("Category")), data.get(position).get("document_name").split("\\.")[1]);
                    } else {
                        validate.CustomAlertSave(activity, context.getResources().getString(R.string.pleasedownloadfirst));

                    }
                } else {
                    if (validate.returnIntegerValue(data.get(position).get("Category")) == 7) {
                        ((ResourcesActivity) context).viewfile(data.get(position).get("url"), validate.returnIntegerValue(data.get(position).get("Category")), "");
                    }
                }
            }
        });


        // The title text repeats the play icon's behaviour, so tapping either one opens the item.
        holder.tv_Reprtname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate.returnIntegerValue(data.get(position).get("Category")) == 6) {
                    if (new File(Environment.getExternalStorageDirectory().toString(), "/AKFDoc/Resources/" + data.get(position).get("document_name")).exists()) {
                        ((ResourcesActivity) context).viewfile(data.get(position).get("document_name"), validate.returnIntegerValue(data.get(position).get("Category")), data.get(position).get("document_name").split("\\.")[1]);
                    } else {
                        validate.CustomAlertSave(activity, context.getResources().getString(R.string.pleasedownloadfirst));
                    }
                } else {
                    if (validate.returnIntegerValue(data.get(position).get("Category")) == 7) {
                        ((ResourcesActivity) context).viewfile(data.get(position).get("url"), validate.returnIntegerValue(data.get(position).get("Category")), "");
                    }
                }
            }
        });

        holder.btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only category 6 rows can be downloaded. The activity receives document_path and
                // document_name, and document_name is the name the existence check above looks
                // for.
                if (validate.returnIntegerValue(data.get(position).get("Category")) == 6) {
                    ((ResourcesActivity) context).Downloadfile(data.get(position).get("document_path"), data.get(position).get("document_name"));

                }

            }
        });
    }

    /**
     * Each position is its own view type, so a holder is reused only for the same position. This
     * keeps per-row changes, such as the cleared play image, from appearing on another row.
     */
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The row id is the position, matching the stable-id setting made in the constructor.
     */
    public long getItemId(int position) {
        return position;
    }

    public int getItemCount() {
        return data.size();

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tv_Reprtname;
        ImageView btn_folder, btn_download, btn_play;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.card_view = itemView.findViewById(R.id.card_view);
            this.tv_Reprtname = itemView.findViewById(R.id.tv_Reprtname);
            this.btn_download = itemView.findViewById(R.id.btn_download);
            this.btn_folder = itemView.findViewById(R.id.btn_folder);
            this.btn_play = itemView.findViewById(R.id.btn_play);
        }
    }
}
