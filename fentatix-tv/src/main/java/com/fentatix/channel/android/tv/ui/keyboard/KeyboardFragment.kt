/*
 * Hosts a six-column on-screen keyboard that types into the view assigned to bindTo, plus a button
 * that empties it. bindTo must be set before the view is created, since onViewCreated casts it to
 * EditText and passes it with keyboardKeys to KeyboardAdapter. Each key's onClicked lambda decides
 * what a press does to the text, and getFocusedPosition lets a caller ask whether clear search or
 * which key holds focus.
 */
package com.fentatix.channel.android.tv.ui.keyboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.fentatix.channel.android.tv.R
import com.fentatix.channel.android.tv.databinding.FragmentKeyboardBinding
import com.fentatix.commons.utils.StringHelper

class KeyboardFragment : Fragment(){
    private lateinit var binding: FragmentKeyboardBinding;
    lateinit var bindTo:TextView
    lateinit var keyboardAdapter: KeyboardAdapter
    private lateinit var  stringHelper: StringHelper
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding=FragmentKeyboardBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stringHelper=StringHelper.getInstance(requireContext())
        binding.clearSearch.text=stringHelper.clearSearch
        // Throws if bindTo was never assigned or is not an EditText.
        keyboardAdapter= KeyboardAdapter(keyboardKeys,bindTo as EditText)
        binding.rvKeyboard.apply {
            adapter=keyboardAdapter
            // Six spans per row: the 36 letter and digit keys take one span each and fill six
            // rows, and space and backspace take three each, sharing the seventh row.
            layoutManager= GridLayoutManager(requireContext(),6).apply {
                spanSizeLookup=object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when(keyboardKeys[position].keyType){
                            KeyType.Letter -> 1
                            KeyType.Action -> 3
                        }
                    }
                }
            }
        }
        binding.clearSearch.setOnClickListener {
            bindTo.text=""
        }
    }

    fun getFocusedPosition(): Int {
        // Clear search reports 0; otherwise the adapter's last focused key position is returned,
        // -1 if no key was focused yet.
        return if(binding.clearSearch.isFocused){
            0
        }
        else{
            keyboardAdapter.focusPosition
        }
    }

    companion object{
        const val TAG="KeyboardFragment"
    }
    /**
     * A key given no onClicked appends its own text to the field.
     */
    class KeyboardKey(
        val text:String,
        val id:Int?=null,
        val keyType: KeyType=KeyType.Letter,
        val onClicked:(EditText) -> Unit ={it.append(text)}
            )
    /**
     * List order is the grid order, and getSpanSize indexes this same list that the adapter
     * receives, so positions line up.
     */
    private val keyboardKeys= listOf(
        KeyboardKey("a"),
        KeyboardKey("b"),
        KeyboardKey("c"),
        KeyboardKey("d"),
        KeyboardKey("e"),
        KeyboardKey("f"),
        KeyboardKey("g"),
        KeyboardKey("h"),
        KeyboardKey("i"),
        KeyboardKey("j"),
        KeyboardKey("k"),
        KeyboardKey("l"),
        KeyboardKey("m"),
        KeyboardKey("n"),
        KeyboardKey("o"),
        KeyboardKey("p"),
        KeyboardKey("q"),
        KeyboardKey("r"),
        KeyboardKey("s"),
        KeyboardKey("t"),
        KeyboardKey("u"),
        KeyboardKey("v"),
        KeyboardKey("w"),
        KeyboardKey("x"),
        KeyboardKey("y"),
        KeyboardKey("z"),
        KeyboardKey("1"),
        KeyboardKey("2"),
        KeyboardKey("3"),
        KeyboardKey("4"),
        KeyboardKey("5"),
        KeyboardKey("6"),
        KeyboardKey("7"),
        KeyboardKey("8"),
        KeyboardKey("9"),
        KeyboardKey("0"),
        KeyboardKey("",id=R.drawable.space_bar, keyType =KeyType.Action, onClicked = {it.append(" ")} ),
        KeyboardKey("",id=R.drawable.backspace, keyType =KeyType.Action, onClicked = {
            val length=it.text.length
            if(length>0){
                // Removes only the last character: with length 3 it deletes the range from 2 up to
                // 3, and empty text is left alone.
                it.text.delete(length-1,length)
            }
        } )

    )
    enum class KeyType{
        Letter,
        Action
    }
}
