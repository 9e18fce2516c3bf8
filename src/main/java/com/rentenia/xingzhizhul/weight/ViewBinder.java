/*
 * Binds a data object to the views of a layout using a ViewDataMapping looked up in
 * Config.current() by type name; each mapping pair links a view id to a data key. Instances
 * resolve and cache the mapping once, while the static overloads look it up on every call. All
 * paths end in the private bind. It reuses a ViewHolder kept in the view's tag and lets the
 * listener veto or prepare the bind. It then writes text into TextViews and a resource id or
 * loaded path into ImageViews.
 */
package com.rentenia.xingzhizhul.weight;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.config.xml.Config;
import com.rentenia.xingzhizhul.config.xml.ViewDataMapping;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * ViewBinder实现View和数据绑定
 *
 */
public class ViewBinder implements Serializable {

    /**
     * Custom loader for string image values; without one, ImageDisplay is used.
     */
    public interface ImageHandler {
        public void loadImage(ImageView view, String path);
    }

    /**
     * If beforeBind returns false, the whole bind is skipped. onBind runs before any mapped value
     * is set, and onTextBound runs after each non-null value, whatever the target view type.
     */
    public interface BindListener {
        boolean beforeBind(ViewHolder holder, int position, Object entity);

        void onBind(ViewHolder holder, View view, Object entity, int position);

        void onTextBound(View view, String text);
    }

    /**
     * Resolved once in the constructor; it must be non-null before bind(View, Object, int) is
     * called.
     */
    private ViewDataMapping mMapping;

    private ImageHandler mImageHandler;
    private BindListener mListener;

    public ViewBinder(String type) {

        this(type, null);
    }

    /**
     * Because the mapping is resolved here, this instance does not see mappings that Config
     * returns later.
     */
    public ViewBinder(String type, BindListener listener) {
        this.mListener = listener;
        Map<String, ViewDataMapping> mappings = Config.current()
                .getViewDataMappings();
        mMapping = mappings.get(type);
    }

    public void setListenter(BindListener listener) {
        this.mListener = listener;
    }

    public void setImageHandler(ImageHandler handler) {
        this.mImageHandler = handler;
    }

    public void bind(View view, Object data, int position) {

        bind(view, data, position, mMapping, mListener, mImageHandler);
    }

    /**
     * 绑定过程
     *
     * @param view  绑定的视图，最好是从layout文件创建的View层次结构，否则需要手工调用view.setTag(new
     *              ViewHolder());
     * @param data  绑定的数据实体，如果是{@link java.util.Map}类型，
     *              则直接根据{@link ViewDataMapping}映射；
     *              如果是Object类型，则根据实体类型的成员变量名称和{@link ViewDataMapping
     *              }中的映射字段“dataField”一致然后获取对应的值
     * @param type  映射名称
     * @param listener
     *            用于绑定前后的监听，如果需要特殊处理，最好是用自定义映射解析器
     */
    public static final void bind(View view, Object data, String type,
                                  BindListener listener, ImageHandler imageHandler) {
        // Binds as position 0.
        bind(view, data, 0, type, listener, imageHandler);
    }

    public static final void bind(View view, Object data, int position,
                                  String type) {
        bind(view, data, position, type, null, null);
    }

    public static final void bind(View view, Object data, int position,
                                  String type, BindListener listener) {
        bind(view, data, position, type, listener, null);
    }

    /**
     * Looks the mapping up on every call, unlike the instance bind.
     */
    public static final void bind(View view, Object data, int position,
                                  String type, BindListener listener, ImageHandler imageHandler) {
        Map<String, ViewDataMapping> mappings = Config.current()
                .getViewDataMappings();
        ViewDataMapping mapping = mappings.get(type);
        bind(view, data, position, mapping, listener, imageHandler);
    }

    @SuppressLint("NewApi")
    private static final void bind(View view, Object data, int position,
                                   ViewDataMapping mapping, BindListener listener,
                                   ImageHandler imageHandler) {
        // The holder is built on the first bind of a view and then reused from its tag, so the
        // child scan happens only once. A tag of another type would make the cast throw.
        Object tag = view.getTag();
        ViewHolder vh = null;
        if (tag == null) {
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) tag;
        }
        // With no listener every bind proceeds; otherwise beforeBind decides.
        if (listener == null || listener.beforeBind(vh, position, data)) {
            // Stored before onBind, so listeners can already read holder.entity.
            vh.entity = data;// 保存根实体以便后用
            if (listener != null) {
                listener.onBind(vh, view, data, position);
            }
            // In each pair, the key is a view id and the value is the data key or field name.
            SparseArray<String> pairs = mapping.getMappings();
            for (int i = 0; i < pairs.size(); i++) {
                String key = pairs.valueAt(i);
                Object value = null;
                // Map data is read by key. Any other object is read by reflection from a field
                // declared on its own class, so inherited fields are not found, and a missing
                // field is printed and treated as null. Null data matches neither branch.
                if (data instanceof Map) {
                    value = ((Map<?, ?>) data).get(key);
                } else if (data instanceof Object) {
                    Class<?> clazz = data.getClass();
                    try {
                        Field field = clazz.getDeclaredField(key);
                        field.setAccessible(true);
                        value = field.get(data);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                // Null values leave the target view as it was.
                if (value != null) {
                    // An id the holder does not contain gives null, which no instanceof check
                    // matches, but onTextBound is still called with it.
                    View target = vh.getView(pairs.keyAt(i));
                    if (target instanceof TextView) {
                        ((TextView) target).setText(value.toString());
                    } else if (target instanceof ImageView) {
                        // Integer values are drawable resource ids, e.g. 42 becomes
                        // setImageResource(42). Any other value goes to the image handler, or to
                        // ImageDisplay, as a string path.
                        if (value instanceof Integer) {
                            setViewImage((ImageView) target,
                                    Integer.parseInt(value.toString()));
                        } else if (imageHandler != null) {
                            imageHandler.loadImage((ImageView) target,
                                    value.toString());
                        } else {
                            setViewImage((ImageView) target, value.toString());
                        }
                    }
                    if (listener != null) {
                        listener.onTextBound(target, value.toString());
                    }
                }
            }
        }

    }

    private static void setViewImage(ImageView v, int value) {
        v.setImageResource(value);
    }

    private static void setViewImage(ImageView v, String value) {
        ImageDisplay.displayImage(v, value);
    }
}
