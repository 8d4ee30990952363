/*
 * Handler that PublishGridAdapter messages to redraw: what 1 runs notifyDataSetChanged on this
 * handler's thread; any other code is ignored.
 */
package publishview;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
  final PublishGridAdapter owner;

  RefreshHandler(PublishGridAdapter owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      this.owner.notifyDataSetChanged();
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
