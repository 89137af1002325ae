/*
 * Renders each KeyboardKey as a grid cell wired to one shared EditText, and records which cell
 * last took focus. onCreateViewHolder inflates the same key layout for every view type.
 * onBindViewHolder hands the key to VhKey, which shows either a label or a drawable, sets the
 * cell's aspect ratio and routes clicks to the key's onClicked. focusedPosition is changed only by
 * the focus listener attached during binding.
 */
package com.fentatix.channel.android.tv.ui.keyboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fentatix.channel.android.tv.databinding.ItemKeyboardKeyBinding

class KeyboardAdapter(
        val keys:List<KeyboardFragment.KeyboardKey>,
        val editText:EditText

        ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no key has gained focus since the adapter was created.
     */
    var focusedPosition=-1;

    val focusPosition: Int
        get() = focusedPosition;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding=ItemKeyboardKeyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return VhKey(binding,editText)
    }
    lateinit var viewHolder: RecyclerView.ViewHolder

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        viewHolder=holder
        (holder as? VhKey)?.apply {
            setVhKey(keys[position])
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if(hasFocus){
                    // Read from the holder when focus arrives, not from the position passed in at
                    // bind time.
                    focusedPosition=this.adapterPosition
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return keys.size
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal only separates Letter from Action, and both get the same layout.
        return keys[position].keyType.ordinal
    }

    class VhKey(
        private val _binding: ViewBinding,
        private val editText: EditText
    ) : RecyclerView.ViewHolder(_binding.root) {

        private lateinit var key: KeyboardFragment.KeyboardKey

        fun setVhKey(key: KeyboardFragment.KeyboardKey){
            this.key=key
            (_binding as? ItemKeyboardKeyBinding)?.displayKey()
        }

        private fun ItemKeyboardKeyBinding.displayKey() {
            root.setOnClickListener{
                this@VhKey.key.onClicked(editText)
            }
            this@VhKey.key.apply {
                this@displayKey.key.text=text
                val params=this@displayKey.key.layoutParams as? ConstraintLayout.LayoutParams
                // Action cells are three times wider than tall, in step with the three grid spans
                // the fragment gives them, while letters are square.
                params?.dimensionRatio=when(keyType){
                    KeyboardFragment.KeyType.Letter -> "1:1";
                    KeyboardFragment.KeyType.Action -> "3:1"
                }
                // A key without a drawable id shows its text; with an id, as space and backspace
                // have, the text view is hidden and the image shown.
                if(id==null){
                    keyimage.visibility= View.GONE
                    this@displayKey.key.visibility= View.VISIBLE
                }
                else{
                    this@displayKey.key.visibility= View.GONE
                    keyimage.visibility= View.VISIBLE
                    keyimage.setImageResource(id)
                }
            }
        }
    }


    companion object{
        const val TAG="KeyboardAdapter"
    }
}
