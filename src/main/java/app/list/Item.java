/*
 * A list row model that holds the one text string shown by ItemAdapter.
 */
package app.list;

public class Item {

    public String text;

    public Item(String text) {
        this.text = text;
    }


    public String getText() {
        return text;
    }
}
