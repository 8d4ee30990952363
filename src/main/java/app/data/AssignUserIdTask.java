/*
 * Moves a list of cart items to a user: run() sets userId on each item and passes it to
 * ShoppingCartManager.updateItem, which posts a separate UpdateShoppingItemTask for every item.
 */
package app.data;

import com.telderex.iwuse.user.model.ShoppingItem;

import java.util.List;

class AssignUserIdTask implements Runnable {

    final ShoppingCartManager manager;
    final List items;
    final String userId;

    AssignUserIdTask(ShoppingCartManager manager, List items, String userId) {
        this.manager = manager;
        this.items = items;
        this.userId = userId;
    }

    @Override
    public void run() {
        for (ShoppingItem item : (List<ShoppingItem>) items) {
            item.userId = userId;
            manager.updateItem(item);
        }
    }
}
