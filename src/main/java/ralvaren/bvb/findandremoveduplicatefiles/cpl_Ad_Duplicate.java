/*
 * Shows groups of duplicate files in a RecyclerView, one card per group, with each card's inner
 * list rebuilt on every bind as one inflated row per file. A row shows the file's name, path,
 * readable size, a check icon for its selected flag, and a Glide thumbnail for image files.
 * Tapping the check icon flips that file's selected flag in place and passes the group's position
 * and file list to the callback given to the constructor. The adapter keeps the caller's list
 * reference, so the row count follows that list.
 */
package ralvaren.bvb.findandremoveduplicatefiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cpl.duplicatephotoremover.duplicatevideoremover.removeduplicatephotos.duplicatefilefixer.duplicatephotofinder.duplicatefile.R;

import ralvaren.bvb.findandremoveduplicatefiles.InterfaceFol.PRATHAM_OnMyCommonItem;
import ralvaren.bvb.findandremoveduplicatefiles.ModelFol.PRATHAM_FileModel;
import ralvaren.bvb.findandremoveduplicatefiles.ModelFol.PRATHAM_MyDuplicate;

import java.util.ArrayList;

public class cpl_Ad_Duplicate extends RecyclerView.Adapter<cpl_Ad_Duplicate.Holder> {
    /**
     * The empty list here is replaced by the constructor argument.
     */
    ArrayList<PRATHAM_MyDuplicate> alldup = new ArrayList<>();
    Context cn;
    PRATHAM_OnMyCommonItem onMyCommonItem;

    public cpl_Ad_Duplicate(Context cn, ArrayList<PRATHAM_MyDuplicate> alldup, PRATHAM_OnMyCommonItem onMyCommonItem) {
        this.cn = cn;
        this.alldup = alldup;
        this.onMyCommonItem = onMyCommonItem;
    }

    @Override
    
    public Holder onCreateViewHolder( ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(cn).inflate(R.layout.cpl_ad_dup, parent, false));
    }

    @Override
    public void onBindViewHolder( Holder holder, final int position) {

        // Holders are recycled, so rows left from the group bound earlier must be cleared first,
        // or file rows from several groups would pile up in one card.
        holder.laylist.removeAllViews();
        PRATHAM_MyDuplicate group = alldup.get(position);
        // Group labels are 1-based: position 0 shows "Group : 1".
        holder.setgroup.setText("Group : " + (position + 1));

        final ArrayList<PRATHAM_FileModel> arrayList=group.getAllfile();
        for (int i = 0; i < arrayList.size(); i++) {
            final PRATHAM_FileModel mfile = arrayList.get(i);
            View v = LayoutInflater.from(cn).inflate(R.layout.cpl_itemview, holder.laylist, false);
            TextView setname = v.findViewById(R.id.setname);
            ImageView setcheck = v.findViewById(R.id.setcheck);
            ImageView setthumb = v.findViewById(R.id.setthumb);
            TextView setsize = v.findViewById(R.id.setsize);
            TextView setpath = v.findViewById(R.id.setpath);
            cpl_MyUtils.setLSquare(cn, setthumb, 148);
            cpl_MyUtils.setLSquare(cn, setcheck, 64);
            String pathFULL = mfile.getFile().getAbsolutePath();
            // Thumbnails are only loaded for image files, whatever the case of their extension
            String pathLower = pathFULL.toLowerCase();
            if (pathLower.endsWith("jpg") || pathLower.endsWith("png") || pathLower.endsWith("jpeg")) {
                Glide.with(cn).load(pathFULL).into(setthumb);
            }
            setpath.setText(pathFULL);
            setname.setText(mfile.getFile().getName());
            // The icon is set only at bind time, so a toggled selection shows only once this card
            // is bound again.
            setcheck.setImageResource(mfile.getSelected() ? R.drawable.selected : R.drawable.unselected);
            setsize.setText(cpl_Utility.bytes2String(mfile.getFile().length()));
            setname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cpl_MyUtils.Toast(cn,"nae : "+mfile.getFile().getName());
                }
            });
            // Copies the loop index into a final local so the anonymous listener below can capture
            // it.
            final int fileIndex = i;
            setcheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Mutates the shared model object, so the set on the next line writes back the
                    // same instance.
                    mfile.setSelected(!mfile.getSelected());
                    arrayList.set(fileIndex,mfile);
                    // Passes the adapter position captured when this card was bound, with the
                    // whole file list of the group.
                    onMyCommonItem.OnMyClick1(position,arrayList);
                }
            });
            holder.laylist.addView(v);

        }
    }

    @Override
    public int getItemCount() {
        // One row per duplicate group, not per file.
        return alldup.size();
    }

    /**
     * Looks up the card's views once per inflated card so each bind can reuse them.
     */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout laylist, laymain;

        TextView setgroup;

        public Holder( View itemView) {
            super(itemView);
            laymain = itemView.findViewById(R.id.laymain);
            laylist = itemView.findViewById(R.id.laylist);
            setgroup = itemView.findViewById(R.id.setgroup);
        }
    }
}
