// Stand-in for the JGL interface jgl.ForwardIterator: VectorIterator.distance takes one.
package jgl;

public interface ForwardIterator {
}
