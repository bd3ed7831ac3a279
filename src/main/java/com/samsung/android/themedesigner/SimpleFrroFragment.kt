/*
 * Hosts a GoodLockCustom editor in a fragment whose view binding exists only between onCreateView
 * and onDestroyView. newFragment stores a flag in the arguments. When that flag is true,
 * onCreateView calls restore on the new editor. onDestroyView always calls save before the binding
 * is dropped, so the editor's state is saved each time the view is torn down.
 */
package com.samsung.android.themedesigner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.samsung.android.themedesigner.databinding.FragmentSimpleFrroBinding
import com.samsung.android.themedesigner.frro.GoodLockCustom
import com.samsung.android.themedesigner.theme.ThemeUtils

class SimpleFrroFragment : Fragment(), PageSelectable {
    companion object {
        private const val FROM_SAVE_STATE = "from_save_state"
        /**
         * The flag goes into the arguments bundle rather than a field, so it is still there when
         * the system recreates the fragment.
         */
        fun newFragment(fromSaveState: Boolean = false): Fragment {
            ThemeUtils.logJson(fromSaveState)
            val bundle = Bundle()
            bundle.putBoolean(FROM_SAVE_STATE, fromSaveState)
            val fragment = SimpleFrroFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // onCreateView에서 생성하고 onDestroyView에서 참조를 없엠.
    // onDestroyView ~ onCreateView 사이에 외부에서 접근하게 될때는 !!를 써서 예외를 발생시켜버릴꺼임.
    private var binding: FragmentSimpleFrroBinding? = null
    private val requireBinding get() = binding!!

    /**
     * A new instance is made with each new view, so it is tied to the current binding's goodlock
     * view rather than to the fragment's whole lifetime.
     */
    lateinit var goodLockCustom: GoodLockCustom

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSimpleFrroBinding.inflate(inflater)
        goodLockCustom = GoodLockCustom(requireActivity(), requireBinding.goodlock)
        if (arguments?.getBoolean(FROM_SAVE_STATE) == true) {
            goodLockCustom.restore()
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        ThemeUtils.logInfo("")
        // Save has to run before binding is cleared, while the editor's view still exists.
        goodLockCustom.save()
        super.onDestroyView()
        binding = null
    }

    override fun onPageSelected(selected: Boolean) {
        ThemeUtils.logJson(selected)
    }

}
