/*
 * Marker interface that extends Serializable and adds no members.
 */
package unnamed;

import java.io.Serializable;

public interface SerializableTag extends Serializable {
}
