// Stand-in for dhroid's IDialog: the app only declares @Inject fields of this type and never
// uses them. Being an interface, InjectUtil leaves such fields null.
package net.duohuo.dhroid.dialog;

public interface IDialog {
}
