/*
 * Supplies one text cell per word to an AdapterView. It inflates item_words_stage_word and caches
 * its TextView in the view's tag, so recycled cells only need their text replaced.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import say.whatever.R;

public class WordsStageWordAdapter extends BaseAdapter {
    /**
     * Held by reference and must be non-null, since getCount reads its size directly.
     */
    ArrayList<String> words;
    Context context;
    public WordsStageWordAdapter(Context context, ArrayList<String> words) {
        this.context = context;
        this.words = words;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        String word = words.get(i);
        WordViewHolder holder;
        // A null convertView means no recycled cell is available, so one is inflated and its
        // holder stored; otherwise the stored holder is reused.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_words_stage_word,null);
            holder = new WordViewHolder();
            holder.wordText = convertView.findViewById(R.id.t_word);
            convertView.setTag(holder);
        }else{
            holder = (WordViewHolder) convertView.getTag();
        }
        holder.wordText.setText(word);
        return convertView;
    }

    class WordViewHolder{
        TextView wordText;
    }
}
