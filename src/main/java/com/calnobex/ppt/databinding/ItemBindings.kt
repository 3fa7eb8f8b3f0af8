/*
 * Turns a bound item into view contents for each row layout. A caller hands the item over through
 * setVariable, which checks the layout's single variable id, stores the item and marks the binding
 * dirty. executeBindings later passes the stored item to the subclass's bind, which writes it into
 * views looked up once in the constructor. The base class owns the item and the dirty flag, while
 * subclasses only map fields to views, some through the shared binding adapters.
 */
package com.calnobex.ppt.databinding

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.binding.setImageSrc
import com.calnobex.ppt.binding.setNetImage
import com.calnobex.ppt.binding.setTextViewBackground
import com.calnobex.ppt.binding.setTextViewRandom
import com.calnobex.ppt.binding.setTextViewRandomQ
import com.calnobex.ppt.db.entity.PPTTemp
import com.calnobex.ppt.entity.ItemData
import com.calnobex.ppt.entity.NumberData
import com.calnobex.ppt.entity.Splash
import com.calnobex.ppt.subscription.eneity.AmountData
import com.calnobex.ppt.ui.key.HotKey

/*
 * Hand-written in place of the binding classes the data-binding compiler would generate for the
 * item layouts; DataBinderMapperImpl creates them. Each layout has one variable (its BR id), which
 * executeBindings writes into views found by id, using the adapters of binding/BindingAdapters.kt.
 */
abstract class ItemBinding<T>(component: DataBindingComponent?, root: View, private val variableId: Int) :
    ViewDataBinding(component, root, 0) {
    /**
     * The last value passed for this binding's variable; it stays null until set, and a null value
     * leaves the views as they were.
     */
    private var item: T? = null
    /**
     * Starts true so a new binding reports pending work; executePendingBindings only reaches
     * executeBindings while hasPendingBindings returns true.
     */
    private var dirty = true

    init {
        // Tags the root view with this binding, which lets the binding be found again from its
        // view.
        setRootTag(root)
    }

    protected abstract fun bind(item: T)

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Ids of other variables are refused with false, so a caller setting a variable this
        // layout lacks learns that nothing was stored.
        if (variableId != this.variableId) return false
        item = value as T?
        invalidateAll()
        return true
    }

    override fun executeBindings() {
        // The flag is cleared before bind runs, so an invalidateAll made from inside bind leaves
        // it set and schedules a fresh pass.
        dirty = false
        item?.let { bind(it) }
    }

    override fun invalidateAll() {
        dirty = true
        // requestRebind schedules executeBindings for a later frame; RecyclerAdapter calls
        // executePendingBindings right after setVariable, so the row is filled at once.
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    /**
     * The binding observes no fields (it was built with zero local fields), so no field change
     * ever triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}

/** Image and title of an ItemData row. */
open class ItemDataBinding(component: DataBindingComponent?, root: View, variableId: Int) :
    ItemBinding<ItemData>(component, root, variableId) {
    /**
     * The layout must contain views with these ids; assigning a missing one to the non-null
     * property throws when the binding is created.
     */
    private val image: ImageView = root.findViewById(R.id.image)
    private val title: TextView = root.findViewById(R.id.title)
    override fun bind(item: ItemData) {
        setImageSrc(image, item.image)
        title.text = item.title
    }
}

class ItemBasisBannerBindingImpl(component: DataBindingComponent?, root: View) :
    ItemDataBinding(component, root, BR.banner_item)

class ItemBasisOrdinaryBindingImpl(component: DataBindingComponent?, root: View) :
    ItemDataBinding(component, root, BR.learn_item)

class ItemBasisPlanBindingImpl(component: DataBindingComponent?, root: View) :
    ItemDataBinding(component, root, BR.plan_item)

class ItemBasisTutorialBindingImpl(component: DataBindingComponent?, root: View) :
    ItemDataBinding(component, root, BR.tutorial_item) {
    private val subTitle: TextView = root.findViewById(R.id.sub_title)
    override fun bind(item: ItemData) {
        // ItemDataBinding fills the image and title first; only the subtitle is added here, from
        // the title text through setTextViewRandom.
        super.bind(item)
        setTextViewRandom(subTitle, item.title)
    }
}

class ItemExploreBindingImpl(component: DataBindingComponent?, root: View) :
    ItemDataBinding(component, root, BR.explore_item) {
    private val subTitle: TextView = root.findViewById(R.id.sub_title)
    override fun bind(item: ItemData) {
        super.bind(item)
        // Same as the tutorial row, except the subtitle goes through setTextViewRandomQ.
        setTextViewRandomQ(subTitle, item.title)
    }
}

/** HotKeyFragment's onConvert fills this row; the binding only holds the variable. */
class ItemHotKeyBindingImpl(component: DataBindingComponent?, root: View) :
    ItemBinding<HotKey>(component, root, BR.hotKey) {
    override fun bind(item: HotKey) {}
}

class ItemMineItemBindingImpl(component: DataBindingComponent?, root: View) :
    ItemBinding<String>(component, root, BR.mine_item) {
    private val title: TextView = root.findViewById(R.id.title)
    override fun bind(item: String) {
        title.text = item
    }
}

class ItemPayFragmentBindingImpl(component: DataBindingComponent?, root: View) :
    ItemBinding<AmountData>(component, root, BR.amountItem) {
    private val badge: TextView = root.findViewById(R.id.badge)
    private val desc: TextView = root.findViewById(R.id.desc)
    private val amount: TextView = root.findViewById(R.id.amount)
    private val originalPrice: TextView = root.findViewById<TextView>(R.id.original_price).apply {
        // The strike-through is set once here; paint flags stay on the view, so later rebinds with
        // other rows keep it.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
    override fun bind(item: AmountData) {
        badge.text = item.badge
        desc.text = item.desc
        // Prices print as Kotlin formats a Double, so an amount of 12.0 shows as ￥12.0 and 9.9
        // shows as ￥9.9.
        amount.text = "￥${item.amount}"
        originalPrice.text = "￥${item.original_price}"
        // Both the selected state and the background follow item.selected on every bind, so a
        // recycled row never keeps another row's highlight.
        root.isSelected = item.selected
        root.setBackgroundResource(if (item.selected) R.drawable.list_play_item_sele_bg else R.drawable.list_play_item_nor_bg)
    }
}

class ItemPlayListBindingImpl(component: DataBindingComponent?, root: View) :
    ItemBinding<NumberData>(component, root, BR.list_item) {
    private val number: TextView = root.findViewById(R.id.number)
    private val title: TextView = root.findViewById(R.id.title)
    override fun bind(item: NumberData) {
        number.text = item.number
        title.text = item.title
        // The number's background resource comes from the item, so each row can carry its own
        // background.
        setTextViewBackground(number, item.bgRes)
    }
}

class ItemPreviewBindingImpl(component: DataBindingComponent?, root: View) :
    ItemBinding<String>(component, root, BR.url) {
    private val image: ImageView = root.findViewById(R.id.image)
    override fun bind(item: String) {
        // The item is the image's url string itself, loaded through setNetImage.
        setNetImage(image, item)
    }
}

class ItemSplashBindingImpl(component: DataBindingComponent?, root: View) :
    ItemBinding<Splash>(component, root, BR.splash) {
    private val image: ImageView = root.findViewById(R.id.image)
    override fun bind(item: Splash) {
        // item.bg is used as a drawable resource id for the whole page, and contextRes as the
        // image source.
        root.setBackgroundResource(item.bg)
        setImageSrc(image, item.contextRes)
    }
}

class ItemTempBindingImpl(component: DataBindingComponent?, root: View) :
    ItemBinding<PPTTemp>(component, root, BR.temp) {
    private val image: ImageView = root.findViewById(R.id.image)
    private val title: TextView = root.findViewById(R.id.title)
    override fun bind(item: PPTTemp) {
        setNetImage(image, item.getPreview())
        title.text = item.title
    }
}
