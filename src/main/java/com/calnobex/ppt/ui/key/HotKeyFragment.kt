/*
 * Shows a scrolling list of keyboard shortcuts grouped under section headings. The lazy list holds
 * headings and shortcut rows together in display order, and every row is bound through the same
 * item layout. The convert callback decides per item which views are shown, so headings and
 * shortcuts can share one recycled view type. It then looks one item ahead to hide the divider
 * above each heading.
 */
package com.calnobex.ppt.ui.key

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calnobex.ppt.BR
import com.calnobex.ppt.R
import com.calnobex.ppt.base.BaseFragment
import com.calnobex.ppt.recycler.deployAdapter
import kotlinx.android.synthetic.main.item_hot_key.view.*

class HotKeyFragment : BaseFragment() {

    // Built on first access, which happens in initialView when the list is handed to the adapter.
    // Entries may repeat, such as Shift+F4 under two headings, and each copy renders as its own
    // row.
    private val hotKeys by lazy {
        arrayListOf<HotKey>(
            HotKey.Title("· 在文本或单元格中移动"),
            HotKey.KeyHit("向左移动一个字符。", "向左键"),
            HotKey.KeyHit("向右移动一个字符。", "向右键"),
            HotKey.KeyHit("向上移动一行。", "向上键"),
            HotKey.KeyHit("向下移动一行。", "向下键"),
            HotKey.KeyHit("向左移动一个字词。", "Ctrl+向左键"),
            HotKey.KeyHit("向右移动一个字词。", "Ctrl+向右键"),
            HotKey.KeyHit("移至行尾。", "End"),
            HotKey.KeyHit("移至行首。", "Home"),
            HotKey.KeyHit("向上移动一个段落。", "Ctrl+向上键"),
            HotKey.KeyHit("向下移动一个段落。", "Ctrl+向下键"),
            HotKey.KeyHit("移至文本框的末尾。", "Ctrl+End"),
            HotKey.KeyHit("移至文本框的开头。", "Ctrl+Home"),
            HotKey.KeyHit(
                "在 MicrosoftOfficePowerPoint 中，移到下一标题或正文文本占位符。如果这是幻灯片上的最后一个占位符，则将插入一个与原始幻灯片版式相同的新幻灯片。",
                "Ctrl+Enter"
            ),
            HotKey.KeyHit("重复上一个”查找”操作。", "Shift+F4"),


            HotKey.Title("查找和替换快捷键"),
            HotKey.KeyHit("打开”查找”对话框。", "Ctrl+F"),
            HotKey.KeyHit("打开”替换”对话框。", "Ctrl+H"),
            HotKey.KeyHit("重复上一个”查找”操作。", "Shift+F4"),

            HotKey.Title("在表格中移动和工作"),
            HotKey.KeyHit("移至下一个单元格。", "Tab"),
            HotKey.KeyHit("移至前一个单元格。", "Shift+Tab"),
            HotKey.KeyHit("移至下一行。", "向下键"),
            HotKey.KeyHit("移至前一行。", "向上键"),
            HotKey.KeyHit("在单元格中插入一个制表符。", "Ctrl+Tab"),
            HotKey.KeyHit("开始一个新段落。", "Enter"),
            HotKey.KeyHit("在表格的底部添加一个新行。", "在最后一行的末尾按 Tab"),

            HotKey.Title("访问和使用任务窗格"),
            HotKey.KeyHit(
                "从程序窗口中的一个任务窗格（任务窗格:Office 程序中提供常用命令的窗口。它的位置适宜，尺寸又小，您可以一边使用这些命令，一边继续处理文件。）移动到另一个任务窗格（逆时针方向）。（可能需要多次按 F6。）",
                "F6"
            ),
            HotKey.KeyHit(
                "任务窗格处于活动状态时，分别选择该任务窗格中的下一个或上一个选项。",
                "Tab、Shift+Tab"
            ),
            HotKey.KeyHit("显示任务窗格菜单上的整个命令集。", "Ctrl+向下键"),
            HotKey.KeyHit("在所选子菜单上的选项间移动；在对话框中的一组选项的某些选项间移动。", "向下键或向上键"),
            HotKey.KeyHit("打开所选菜单，或执行分配给所选按钮的操作。", "空格键或 Enter"),
            HotKey.KeyHit("打开快捷菜单；打开所选的库项目的下拉菜单。", "Shift+F10"),
            HotKey.KeyHit("当菜单或子菜单可见时，分别选择菜单或子菜单上的第一个或最后一个命令。", "Home、End"),
            HotKey.KeyHit("分别在所选的库列表中向上或向下滚动。", "Page Up、PageDown"),
            HotKey.KeyHit("分别移至所选的库列表的顶部或底部。", "Home、End"),
            HotKey.KeyHit("关闭任务窗格。", "Ctrl+空格键、C"),
            HotKey.KeyHit("打开剪贴板。", "Alt+H、F、O"),

            HotKey.Title("使用对话框"),
            HotKey.KeyHit("移动到下一个选项或选项组。", "Tab"),
            HotKey.KeyHit("移动到上一个选项或选项卡组。", "Shift+Tab"),
            HotKey.KeyHit("切换到对话框中的下一个选项卡。（必须已在打开的对话框中选定一个选项卡）", "向下键"),
            HotKey.KeyHit("切换到对话框中的上一个选项卡。（必须已在打开的对话框中选定一个选项卡）", "向上键"),
            HotKey.KeyHit("打开所选的下拉列表。", "向下键、Alt+向下键"),
            HotKey.KeyHit("如果列表已关闭，则将其打开，然后移至列表中的某个选项。", "下拉列表中某个选项的首字母"),
            HotKey.KeyHit("在打开的下拉列表中的各选项之间或一组选项中的各选项之间移动。", "向上键、向下键"),
            HotKey.KeyHit("执行分配给所选按钮的操作；选中或清除所选的复选框。", "空格键"),
            HotKey.KeyHit("选择选项；选中或清除复选框。", "选项中带下划线的字母"),
            HotKey.KeyHit("执行分配给对话框中的默认按钮的操作。", "Enter"),
            HotKey.KeyHit("关闭所选的下拉列表；取消命令并关闭对话框。", "Esc")

        )
    }


    // Both the fragment layout and the row layout must provide the views used below: the
    // recyclerView id in one, and title, line, keyHitGroup, hitText and keyText in the other.
    override fun getLayout(): Int = R.layout.fragment_hot_key

    override fun initialView() {
        // BR.hotKey names the binding variable for each row. The views are still filled by hand in
        // onConvert, so a row displays correctly from that callback alone.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).deployAdapter(R.layout.item_hot_key, BR.hotKey) {
            dataList = hotKeys
            // position indexes into dataList, which lets the look-ahead below check the following
            // row.
            onConvert { viewHolder, item, position ->
                viewHolder.convertView.apply {
                    // Each branch sets the visibility of all three view groups. A recycled row
                    // that last showed a heading therefore cannot keep heading-only state when it
                    // is reused for a shortcut, or the reverse.
                    when (item) {
                        is HotKey.Title -> {
                            title.visibility = View.VISIBLE
                            line.visibility = View.GONE
                            keyHitGroup.visibility = View.GONE
                            title.text = item.value
                        }
                        is HotKey.KeyHit -> {
                            title.visibility = View.GONE
                            // The divider is turned on here first and may be hidden again by the
                            // look-ahead check below.
                            line.visibility = View.VISIBLE
                            keyHitGroup.visibility = View.VISIBLE
                            hitText.text = item.hit
                            keyText.text = item.key
                        }
                    }
                    // No divider directly above a section title
                    if (dataList?.getOrNull(position + 1) is HotKey.Title) {
                        line.visibility = View.GONE
                    }
                }

            }
        }
    }
}
