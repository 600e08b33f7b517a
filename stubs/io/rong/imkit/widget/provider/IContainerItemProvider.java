/*
 * Stand-in for the Rong IM kit's IContainerItemProvider (io.rong.imkit.widget.provider): only its
 * MessageProvider, the base of the views that show one registered message kind in a conversation.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

        /** Creates the view of one message of this kind. */
        public abstract View newView(Context context, ViewGroup group);

        /** Shows content in a view made by newView. */
        public abstract void bindView(View v, int position, T content);

        /** The one-line text of content in the conversation list. */
        public abstract Spannable getContentSummary(T data);
    }
}
